// Stand-in for Minecraft's BeehiveBlock: a hive facing one horizontal way.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BeehiveBlock extends Block {
    public static final DirectionProperty f_49563_ = BlockStateProperties.HORIZONTAL_FACING;
    public BeehiveBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_49563_, Direction.NORTH)); }
    /**
     * Only facing is defined here; Minecraft's hive also carries a honey level.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_49563_); }
}
