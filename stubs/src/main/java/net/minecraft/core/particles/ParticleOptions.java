// Stand-in for Minecraft's ParticleOptions (the real game can't be had here): a particle type with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
