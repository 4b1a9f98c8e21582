// Stand-in for vanilla water and lava (Minecraft's WaterFluid/LavaFluid): a plain source/flowing pair bound to its liquid block.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;

/**
 * These states only carry their properties and map to a block; Minecraft's water and lava also
 * spread and tick.
 */
public abstract class SimpleFlowingFluid extends FlowingFluid {
    private final Supplier<Fluid> sourceFluid, flowingFluid;
    private final Supplier<BlockState> block;
    private final FluidType type;

    protected SimpleFlowingFluid(Supplier<Fluid> sourceFluid, Supplier<Fluid> flowingFluid, Supplier<BlockState> block, FluidType type) {
        this.sourceFluid = sourceFluid; this.flowingFluid = flowingFluid; this.block = block; this.type = type;
    }
    @Override public Fluid getFlowing() { return flowingFluid.get(); }
    @Override public Fluid getSource() { return sourceFluid.get(); }
    @Override protected BlockState legacyBlockDefault() { return block.get(); }
    @Override public FluidType getFluidType() { return type; }

    public static class Source extends SimpleFlowingFluid {
        public Source(Supplier<Fluid> s, Supplier<Fluid> f, Supplier<BlockState> b, FluidType t) { super(s, f, b, t); }
        @Override public boolean isSource(FluidState s) { return true; }
    }
    public static class Flowing extends SimpleFlowingFluid {
        public Flowing(Supplier<Fluid> s, Supplier<Fluid> f, Supplier<BlockState> b, FluidType t) { super(s, f, b, t); registerDefaultState(defaultFluidState().m_61124_(LEVEL, 7)); }
        @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> b) { super.createFluidStateDefinition(b); b.m_61104_(LEVEL); }
    }
}
