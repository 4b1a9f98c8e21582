// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (the real game can't be had here): now and then walks to a random dry spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private double tx, ty, tz;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }

    @Override
    public boolean m_8036_() {
        RandomSource r = mob.m_217043_();
        if (r.m_188503_(120) != 0) return false;
        // The target keeps the mob's current height; Minecraft's stroll picks land positions up to
        // 7 blocks above or below.
        tx = mob.m_20185_() + r.m_188503_(21) - 10;
        tz = mob.m_20189_() + r.m_188503_(21) - 10;
        ty = mob.m_20186_();
        BlockPos p = new BlockPos((int) Math.floor(tx), (int) Math.floor(ty), (int) Math.floor(tz));
        return mob.m_9236_().m_6425_(p).isEmpty() && mob.m_9236_().m_6425_(p.m_7495_()).isEmpty();
    }
    @Override public boolean m_8045_() { return !mob.m_21573_().isDone(); }
    @Override public void m_8056_() { mob.m_21573_().moveTo(tx, ty, tz, speed); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }
}
