// Stand-in for Minecraft's LightBlock: an invisible, non-solid block that gives off LEVEL light.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.LEVEL;
    public LightBlock(Properties properties) { super(properties.m_60953_(s -> s.m_61143_(f_153657_))); m_49959_(m_49966_().m_61124_(f_153657_, 15)); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_153657_); }
    @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.empty(); }
    @Override public RenderShape m_7514_(BlockState s) { return RenderShape.INVISIBLE; }
}
