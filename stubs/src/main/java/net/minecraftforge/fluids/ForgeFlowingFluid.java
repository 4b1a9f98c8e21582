// Stand-in for Forge's ForgeFlowingFluid: a mod fluid pair (Source/Flowing) wired through suppliers to its type and block.
package net.minecraftforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends Fluid> still, flowing;
    private final Supplier<? extends LiquidBlock> block;

    protected ForgeFlowingFluid(Properties p) {
        fluidType = p.fluidType; still = p.still; flowing = p.flowing; block = p.block;
    }
    @Override public FluidType getFluidType() { return fluidType.get(); }
    @Override public Fluid getFlowing() { return flowing.get(); }
    @Override public Fluid getSource() { return still.get(); }
    @Override protected BlockState legacyBlockDefault() { return block == null ? Blocks.f_50016_.m_49966_() : block.get().m_49966_(); }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties p) { super(p); }
        @Override public boolean isSource(FluidState state) { return true; }
    }

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties p) { super(p); registerDefaultState(defaultFluidState().m_61124_(LEVEL, 7)); }
        @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> b) { super.createFluidStateDefinition(b); b.m_61104_(LEVEL); }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still, flowing;
        private Supplier<? extends LiquidBlock> block;
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) { this.fluidType = fluidType; this.still = still; this.flowing = flowing; }
        /**
         * slopeFindDistance, levelDecreasePerBlock and bucket drop their arguments here. Forge
         * keeps them for the fluid's slope search distance, its level drop per block and its
         * bucket item.
         */
        public Properties slopeFindDistance(int d) { return this; }
        public Properties levelDecreasePerBlock(int d) { return this; }
        public Properties block(Supplier<? extends LiquidBlock> b) { block = b; return this; }
        public Properties bucket(Supplier<? extends Item> b) { return this; }
    }
}
