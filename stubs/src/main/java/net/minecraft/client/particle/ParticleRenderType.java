// Stand-in for Minecraft's ParticleRenderType (the real game can't be had here): how a particle batch is drawn, by name.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
