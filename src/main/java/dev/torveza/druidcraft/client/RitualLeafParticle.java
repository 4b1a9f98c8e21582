/*
 * Drives a single leaf particle. The constructor randomises its size, tint, lifetime, spin and
 * sway. Each tick applies rising or falling vertical motion, sinusoidal horizontal sway with
 * damping, and a fade over the final 16 ticks. The nested Provider hands its shared sprite set to
 * every new particle.
 */
package dev.torveza.druidcraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The ritual's leaf: a small green leaf that tumbles, sways and drifts gently
 * downward, fading out at the end of its life.
 */
@OnlyIn(Dist.CLIENT)
public class RitualLeafParticle extends TextureSheetParticle {
    private final float rotSpeed;
    private final double swayAmplitude;
    private final double swayPhase;

    protected RitualLeafParticle(ClientLevel level, double x, double y, double z,
                                 double dx, double dy, double dz, SpriteSet sprites) {
        // The parent gets zero motion and the caller's dx, dy, dz are stored directly afterwards,
        // so the starting velocity is exactly what the spawner passed.
        super(level, x, y, z, 0, 0, 0);
        f_107215_ = dx;
        f_107216_ = dy;
        f_107217_ = dz;
        m_107250_(0.15F, 0.15F);
        f_107663_ = 0.09F + f_107223_.m_188501_() * 0.06F;
        // f_107225_ is the limit that m_5989_ checks f_107224_ against; 70 plus up to 49 gives 70
        // to 119 ticks.
        f_107225_ = 70 + f_107223_.m_188503_(50);
        // A shade from 0.75 to under 1.1 scales a fixed green ratio, so leaves vary in brightness
        // but not in hue.
        float shade = 0.75F + f_107223_.m_188501_() * 0.35F;
        f_107227_ = 0.32F * shade;
        f_107228_ = 0.62F * shade;
        f_107229_ = 0.24F * shade;
        f_107226_ = 0F;
        f_107219_ = true;
        rotSpeed = (f_107223_.m_188501_() - 0.5F) * 0.42F;
        swayAmplitude = 0.012D + f_107223_.m_188500_() * 0.018D;
        // A random phase in 0 to 2π keeps leaves spawned together from swaying in step.
        swayPhase = f_107223_.m_188500_() * Math.PI * 2D;
        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107204_ = f_107231_;
        f_107231_ += rotSpeed;
        boolean rising = f_107216_ > 0;
        // Upward motion drains fast (0.022 a tick plus 0.985 damping), while descent builds slowly
        // at 0.0032 a tick until the -0.055 cap. Falling from rest reaches the cap after about 18
        // ticks.
        f_107216_ -= rising ? 0.022D : 0.0032D;
        if (f_107216_ < -0.055D) {
            f_107216_ = -0.055D;
        }
        // Sway is cut to a quarter while rising. The z term runs at 0.85 of the x frequency, so
        // the path is not a plain circle.
        double swayStrength = rising ? 0.25D : 1.0D;
        double t = f_107224_ * 0.18D + swayPhase;
        f_107215_ += Math.cos(t) * swayAmplitude * swayStrength;
        f_107217_ += Math.sin(t * 0.85D) * swayAmplitude * swayStrength;
        // Damping of 0.92 per tick keeps the summed sway bounded instead of letting it accumulate.
        f_107215_ *= 0.92D;
        f_107217_ *= 0.92D;
        if (rising) {
            f_107216_ *= 0.985D;
        }
        m_6257_(f_107215_, f_107216_, f_107217_);
        // When f_107218_ is set after the move, horizontal motion slows and the age jumps to 12
        // ticks before the end. That lands inside the fade window, so alpha starts at 1 - 4/16 =
        // 0.75.
        if (f_107218_) {
            f_107215_ *= 0.6D;
            f_107217_ *= 0.6D;
            if (f_107224_ < f_107225_ - 12) {
                f_107224_ = f_107225_ - 12;
            }
        }
        int fadeStart = f_107225_ - 16;
        if (f_107224_ > fadeStart) {
            // Linear fade: with a lifetime of 100, fadeStart is 84, and age 92 gives 1 - 8/16 =
            // 0.5.
            f_107230_ = 1.0F - (f_107224_ - fadeStart) / 16.0F;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z, double dx, double dy, double dz) {
            return new RitualLeafParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
