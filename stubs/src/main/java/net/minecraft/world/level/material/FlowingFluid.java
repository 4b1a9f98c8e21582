// Stand-in for Minecraft's FlowingFluid: a source/flowing fluid pair; flowing states carry LEVEL 1..8 and FALLING.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty f_75947_ = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    @Override protected void createFluidStateDefinition(net.minecraft.world.level.block.state.StateDefinition.Builder<Fluid, FluidState> b) { b.m_61104_(f_75947_); }
    public abstract Fluid getFlowing();
    public abstract Fluid getSource();
    protected abstract BlockState legacyBlockDefault();
    public FluidState getFlowing(int level, boolean falling) { return getFlowing().defaultFluidState().m_61124_(LEVEL, level).m_61124_(f_75947_, falling); }
    public FluidState getSource(boolean falling) { return getSource().defaultFluidState().m_61124_(f_75947_, falling); }
    @Override public BlockState createLegacyBlock(FluidState s) {
        // A falling flowing state maps to 8 whatever its LEVEL; Minecraft adds 8 to 8 minus the
        // level, so falling level 3 gives 13 there.
        int lvl = isSource(s) ? 0 : (s.m_61143_(f_75947_) ? 8 : 8 - s.m_61143_(LEVEL));
        BlockState b = legacyBlockDefault();
        return b.m_61138_(LiquidBlock.f_54688_) ? b.m_61124_(LiquidBlock.f_54688_, lvl) : b;
    }
}
