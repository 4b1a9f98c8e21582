// Stand-in for Minecraft's ParticleTypes (the real game can't be had here): the vanilla particles the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = reg("happy_villager", new SimpleParticleType(false));
    public static final SimpleParticleType f_123749_ = reg("composter", new SimpleParticleType(false));
    public static final SimpleParticleType f_123757_ = reg("mycelium", new SimpleParticleType(false));
    public static final SimpleParticleType f_123761_ = reg("rain", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = reg("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123767_ = reg("totem_of_undying", new SimpleParticleType(false));
    public static final SimpleParticleType f_123768_ = reg("underwater", new SimpleParticleType(false));
    public static final SimpleParticleType f_123769_ = reg("splash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123772_ = reg("bubble_pop", new SimpleParticleType(false));
    public static final SimpleParticleType f_123795_ = reg("bubble", new SimpleParticleType(false));
    public static final SimpleParticleType f_123796_ = reg("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType f_123809_ = reg("enchant", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = reg("end_rod", new SimpleParticleType(false));
    public static final SimpleParticleType f_123816_ = reg("fishing", new SimpleParticleType(false));
    public static final SimpleParticleType f_175833_ = reg("glow", new SimpleParticleType(false));
    /**
     * Dust is an anonymous ParticleType with no codec, unlike the game's, which encodes each dust
     * particle's colour and scale; the flag passed to every constructor here is not kept.
     */
    public static final ParticleType<DustParticleOptions> DUST = reg("dust", new ParticleType<DustParticleOptions>(false) {});

    private static <T extends ParticleType<?>> T reg(String id, T type) {
        return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("minecraft", id), type);
    }
}
