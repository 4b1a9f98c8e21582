// Stand-in for Minecraft's SoundType: the break/step/place/hit/fall sounds of a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = of("wood");
    public static final SoundType f_56740_ = of("grass");
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56744_ = of("glass");
    public static final SoundType f_56745_ = of("wool");
    public static final SoundType f_56746_ = of("sand");
    public static final SoundType f_56758_ = of("crop");
    public static final SoundType f_56711_ = of("fungus");
    public static final SoundType f_154654_ = of("amethyst");
    public static final SoundType f_154655_ = of("cave_vines");
    public static final SoundType f_279557_ = new SoundType(0, 1, null, null, null, null, null);

    public final float volume, pitch;
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume; this.pitch = pitch;
        this.breakSound = breakSound; this.stepSound = stepSound; this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound;
    }
    private static SoundType of(String kind) {
        return new SoundType(1, 1, ev(kind, "break"), ev(kind, "step"), ev(kind, "place"), ev(kind, "hit"), ev(kind, "fall"));
    }
    private static SoundEvent ev(String kind, String what) { return new SoundEvent(new ResourceLocation("minecraft", "block." + kind + "." + what)); }
    public SoundEvent m_56777_() { return placeSound; }
    public SoundEvent getBreakSound() { return breakSound; }
    public SoundEvent getStepSound() { return stepSound; }
    public SoundEvent getHitSound() { return hitSound; }
    public SoundEvent getFallSound() { return fallSound; }
}
