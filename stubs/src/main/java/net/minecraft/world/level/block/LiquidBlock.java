// Stand-in for Minecraft's LiquidBlock: the block form of a flowing fluid; LEVEL 0 is the source.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = BlockStateProperties.LEVEL;
    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, Properties properties) { super(properties); this.fluid = fluid; m_49959_(m_49966_().m_61124_(f_54688_, 0)); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_54688_); }
    @Override public FluidState getFluidState(BlockState state) {
        int level = state.m_61143_(f_54688_);
        FlowingFluid f = fluid.get();
        return level == 0 ? f.getSource(false) : level >= 8 ? f.getFlowing(8, true) : f.getFlowing(8 - level, false);
    }
}
