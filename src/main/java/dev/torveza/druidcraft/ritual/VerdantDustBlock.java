/*
 * Verdant dust is a floor covering one pixel thin. It needs a sturdy top face below it, turns to
 * air when that support goes, and now and then shows a particle. The stormcall ritual reads these
 * blocks as its dust ring.
 */
package dev.torveza.druidcraft.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A 1/16 thick, floor-hugging verdant dust covering, laid out as the ring of a ritual circle.
 */
public class VerdantDustBlock extends Block {

    /**
     * Full width and depth but only 1 of 16 pixels tall, returned as the shape for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    public VerdantDustBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The block below must present a sturdy upward face, so dust cannot be placed over air.
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    /**
     * Only a change from below rechecks survival. A lost floor returns air, so the dust vanishes
     * and any ritual ring it belonged to stops matching.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // dead if there's no floor.
        if (direction == Direction.DOWN && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Runs on about one animation tick in twelve, and places the particle within the middle
        // 0.6 of the block, just above the dust.
        if (random.m_188503_(12) != 0) {
            return; // faint glittering
        }
        level.m_7106_(ParticleTypes.f_123748_,
                pos.m_123341_() + 0.2 + random.m_188500_() * 0.6,
                pos.m_123342_() + 0.1,
                pos.m_123343_() + 0.2 + random.m_188500_() * 0.6,
                0.0, 0.0, 0.0);
    }
}
