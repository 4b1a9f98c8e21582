// Stand-in for Minecraft's SeaPickleBlock: 1 to 4 pickles, lit when waterlogged.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class SeaPickleBlock extends Block {
    public static final IntegerProperty f_56074_ = BlockStateProperties.PICKLES;
    public static final BooleanProperty f_56075_ = BlockStateProperties.WATERLOGGED;
    public SeaPickleBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_56074_, 1).m_61124_(f_56075_, true)); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_56074_, f_56075_); }
    @Override public FluidState getFluidState(BlockState s) { return s.m_61143_(f_56075_) ? Fluids.WATER.getSource(false) : super.getFluidState(s); }
}
