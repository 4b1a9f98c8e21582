// Stand-in for Minecraft's Particle (the real game can't be had here): a client-side particle with position, motion, age and simple block collision.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_, f_107212_, f_107213_, f_107214_, f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_, f_107219_ = true, f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_, f_107225_;
    protected float f_107226_, f_107227_ = 1F, f_107228_ = 1F, f_107229_ = 1F, f_107230_ = 1F, f_107231_, f_107204_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        f_107209_ = f_107212_ = x; f_107210_ = f_107213_ = y; f_107211_ = f_107214_ = z;
        f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this(level, x, y, z);
        f_107215_ = dx; f_107216_ = dy; f_107217_ = dz;
    }

    public void m_5989_() {
        f_107209_ = f_107212_; f_107210_ = f_107213_; f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04D * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        // Minecraft multiplies by a friction field (default 0.98) and on ground damps horizontal
        // speed by 0.7; here it is a fixed 0.98 with no ground damping.
        f_107215_ *= 0.98D; f_107216_ *= 0.98D; f_107217_ *= 0.98D;
    }

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() { f_107220_ = true; }

    public boolean isAlive() { return !f_107220_; }

    public void m_107250_(float width, float height) { }

    public void m_6257_(double dx, double dy, double dz) {
        if (f_107219_ && f_107208_ != null) {
            if (dy != 0 && blocked(f_107212_, f_107213_ + dy, f_107214_)) {
                if (dy < 0) { f_107213_ = Math.floor(f_107213_ + dy) + 1.0D; f_107218_ = true; }
                dy = 0; f_107216_ = 0;
            } else if (dy != 0) f_107218_ = false;
            if (dx != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_)) { dx = 0; f_107215_ = 0; }
            if (dz != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz)) { dz = 0; f_107217_ = 0; }
        }
        f_107212_ += dx; f_107213_ += dy; f_107214_ += dz;
    }

    /**
     * Any non-air block at the point blocks movement, whereas Minecraft tests the particle's box
     * against collision shapes.
     */
    private boolean blocked(double x, double y, double z) {
        return !f_107208_.m_8055_(new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z))).m_60795_();
    }

    public double y() { return f_107213_; }

    public float alpha() { return f_107230_; }
}
