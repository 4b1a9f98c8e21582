// Stand-in for Minecraft's SoundType: the place sound of a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Only the place sound is kept here; Minecraft's SoundType also holds break, step, hit and fall
 * sounds with volume and pitch.
 */
public class SoundType {
    public static final SoundType f_56736_ = of("wood");
    public static final SoundType f_56740_ = of("grass");
    public static final SoundType f_56744_ = of("glass");
    public static final SoundType f_56745_ = of("wool");
    public static final SoundType f_56746_ = of("sand");
    public static final SoundType f_56758_ = of("crop");
    public static final SoundType f_56711_ = of("fungus");
    public static final SoundType f_154654_ = of("amethyst");
    public static final SoundType f_154655_ = of("cave_vines");
    public static final SoundType f_279557_ = new SoundType(null);

    private final SoundEvent placeSound;

    private SoundType(SoundEvent placeSound) { this.placeSound = placeSound; }
    private static SoundType of(String kind) { return new SoundType(new SoundEvent(new ResourceLocation("minecraft", "block." + kind + ".place"))); }
    public SoundEvent m_56777_() { return placeSound; }
}
