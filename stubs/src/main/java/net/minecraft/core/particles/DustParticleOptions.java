// Stand-in for Minecraft's DustParticleOptions (the real game can't be had here): a dust particle (its colour and scale go unread).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) { }
    @Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
