// Stand-in for Minecraft's BushBlock: a small plant that needs solid ground below and pops off when that goes.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }
    /**
     * Any block that is not air, holds no fluid and is not a bush counts as ground here;
     * Minecraft's bush wants dirt-tagged blocks or farmland.
     */
    protected boolean mayPlaceOn(BlockState below) { return !below.m_60795_() && below.m_60819_().isEmpty() && !(below.m_60734_() instanceof BushBlock); }
    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.m_8055_(pos.m_7495_())); }
    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return dir == Direction.DOWN && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }
}
