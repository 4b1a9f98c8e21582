/*
 * The lure block at the center of lure rituals, with a low, centered shape. Like the spirit jar,
 * it checks the sturdy top face below for placement and turns to air when a change from below
 * removes that support.
 */
package dev.torveza.druidcraft.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The spirit lure: a low block at the center of lure rituals. It can only stand on a
 * block with a sturdy top face.
 */
public class SpiritLureBlock extends Block {

    /** 10x10, 4 tall. */
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 4, 13);

    public SpiritLureBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape is returned for every state and context.
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Survival needs the block below to present a sturdy upward face.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only changes from below are checked; when support is lost the lure is replaced with air.
        if (direction == Direction.DOWN && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
}
