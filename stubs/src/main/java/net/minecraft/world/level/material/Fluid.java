// Stand-in for Minecraft's Fluid: a fluid kind with its interned FluidStates and the block each state stands as.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
    private FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> b = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(b);
        defaultState = b.build(FluidState::new).any();
    }
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { }
    protected final void registerDefaultState(FluidState state) { defaultState = state; }
    public final FluidState defaultFluidState() { return defaultState; }
    /**
     * Minecraft declares this and createLegacyBlock abstract; here both have defaults, false and
     * the default state of Blocks.f_50016_.
     */
    public boolean isSource(FluidState state) { return false; }
    public BlockState createLegacyBlock(FluidState state) { return Blocks.f_50016_.m_49966_(); }
    public FluidType getFluidType() { return FluidType.EMPTY; }
    public void m_213811_(Level level, BlockPos pos, FluidState state, RandomSource random) { }
}
