// Stand-in for Minecraft's LookControl (the real game can't be had here): turns a mob's pitch toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private boolean looking;
    private double wx, wy, wz;
    private float xMax;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) { wx = x; wy = y; wz = z; this.xMax = xMax; looking = true; }
    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }

    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = wx - mob.m_20185_(), dy = wy - mob.m_20188_(), dz = wz - mob.m_20189_();
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.setXRot(Math.max(-xMax, Math.min(xMax, pitch)));
    }
}
