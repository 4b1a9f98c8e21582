/*
 * Defines a four-stage crop that grows more slowly than its CropBlock parent. Only a quarter of
 * random ticks reach the inherited growth code, and the inherited bone meal growth amount is
 * divided by three. The stage is kept in AGE, and each stage picks a taller outline shape, from 5
 * up to 16 high.
 */
package dev.torveza.druidcraft.resource;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RootOfTirCropBlock extends CropBlock {

    /**
     * Must equal the top value of AGE and the last index of SHAPE_BY_AGE, because a stage above 3
     * would index past the four shapes.
     */
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;

    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[]{
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 5.0D,  16.0D),
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 9.0D,  16.0D),
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 13.0D, 16.0D),
            Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D)
    };

    public RootOfTirCropBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected IntegerProperty m_7959_() {
        return AGE;
    }

    @Override
    public int m_7419_() {
        return MAX_AGE;
    }

    @Override
    protected ItemLike m_6404_() {
        return DruidcraftBlocks.ROOT_OF_TIR.get();
    }

    /** Only one in four random ticks is passed on to the normal crop growth. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ticks that fail this draw return without calling super, so none of the inherited
        // per-tick behavior runs for them.
        if (random.m_188503_(4) == 0) {
            super.m_213898_(state, level, pos, random);
        }
    }

    /** Bone meal advances growth by a third of the usual amount. */
    @Override
    protected int m_7125_(Level level) {
        // Integer division rounds down: an inherited amount of 5 gives 1, and any amount below 3
        // gives 0, so that use adds no growth.
        return super.m_7125_(level) / 3;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The index comes from the state's stage, so stage 2 picks the 13-high box. The array
        // entries must therefore stay in stage order.
        return SHAPE_BY_AGE[m_52305_(state)];
    }
}
