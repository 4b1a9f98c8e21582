// Stand-in for Minecraft's EatBlockGoal (the real game can't be had here): now and then a mob eats the grass it stands on, then calls its ate().
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EatBlockGoal extends Goal {
    private final Mob mob;
    private int timer;

    public EatBlockGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }

    private boolean grassHere() {
        Level level = mob.m_9236_();
        BlockPos pos = mob.m_20183_();
        return level.m_8055_(pos).m_60713_(Blocks.f_50034_) || level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_);
    }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188503_(mob.m_6162_() ? 50 : 1000) == 0 && grassHere(); }
    @Override public boolean m_8045_() { return timer > 0; }
    @Override public void m_8056_() { timer = 40; mob.m_21573_().m_26573_(); }
    @Override public void m_8041_() { timer = 0; }

    @Override
    public void m_8037_() {
        if (--timer != 4) return;
        Level level = mob.m_9236_();
        BlockPos pos = mob.m_20183_();
        // The block changes here whatever the mobGriefing game rule says; Minecraft leaves it in
        // place when that rule is off but still calls ate().
        if (level.m_8055_(pos).m_60713_(Blocks.f_50034_)) {
            level.m_46961_(pos, false);
            mob.ate();
        } else if (level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_)) {
            level.m_46597_(pos.m_7495_(), Blocks.f_50493_.m_49966_());
            mob.ate();
        }
    }
}
