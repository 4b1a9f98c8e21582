// Stand-in for Minecraft's PathNavigation (the real game can't be had here): moves its mob in a straight line toward the target each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    protected final Mob mob;
    private boolean moving;
    private double tx, ty, tz, speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns true for a straight-line target; Minecraft's moveTo computes a path and
     * returns false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) { tx = x; ty = y; tz = z; this.speed = speed; moving = true; return true; }
    public boolean isDone() { return !moving; }
    public void m_26573_() { moving = false; }

    public void tick() {
        if (!moving) return;
        double dx = tx - mob.m_20185_(), dy = mob.m_20068_() ? ty - mob.m_20186_() : 0, dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < 0.5) { moving = false; return; }
        double step = Math.min(dist, mob.m_21051_(Attributes.f_22279_).getValue() * speed);
        mob.m_20334_(dx / dist * step, mob.m_20068_() ? dy / dist * step : mob.m_20184_().f_82480_, dz / dist * step);
        mob.m_146922_((float) -Math.toDegrees(Math.atan2(dx, dz)));
    }
}
