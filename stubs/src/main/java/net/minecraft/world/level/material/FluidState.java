// Stand-in for Minecraft's FluidState: one interned state of a fluid (source or flowing, with its level).
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.fluids.FluidType;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid fluid, Map<Property<?>, Comparable<?>> values) { super(fluid, values); }
    public Fluid m_76152_() { return owner; }
    public boolean m_76170_() { return owner.isSource(this); }
    public BlockState m_76188_() { return owner.createLegacyBlock(this); }
    /**
     * Only the registered Fluids.EMPTY counts as empty; Minecraft asks the fluid itself, so any
     * EmptyFluid would count.
     */
    public boolean isEmpty() { return owner == Fluids.EMPTY; }
    public FluidType getFluidType() { return owner.getFluidType(); }
    public void animateTick(Level level, BlockPos pos, RandomSource random) { owner.m_213811_(level, pos, this, random); }
}
