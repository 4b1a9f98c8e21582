/*
 * One class serves both jar variants, and the holdsWisp flag fixed at construction decides whether
 * a block entity is created. Survival needs a sturdy top face on the block below, and only a
 * change from below is checked; if support is gone then, the jar becomes air.
 */
package dev.torveza.druidcraft.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A spirit jar. It can only stand on a block with a sturdy top face.
 *
 * <p>The filled variant ({@code holdsWisp = true}) carries a {@link SpiritJarBlockEntity};
 * the empty variant ({@code holdsWisp = false}) has no block entity.</p>
 */
public class SpiritJarBlock extends BaseEntityBlock {

    /** 8x8 footprint, 13 tall. */
    private static final VoxelShape SHAPE = Block.m_49796_(4, 0, 4, 12, 13, 12);

    /**
     * Fixed for each registered instance; it picks the variant and nothing else.
     */
    private final boolean holdsWisp;

    public SpiritJarBlock(BlockBehaviour.Properties properties, boolean holdsWisp) {
        super(properties);
        this.holdsWisp = holdsWisp;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The empty jar returns null, so only filled jars carry a SpiritJarBlockEntity.
        return holdsWisp ? new SpiritJarBlockEntity(pos, state) : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Draws the block's normal model; block-entity blocks otherwise default to an invisible
        // render shape.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // The same test decides placement and survival after a change below.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the block below can remove support, so other directions fall through to the default
        // handling.
        if (direction == Direction.DOWN && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
}
