// Stand-in for Minecraft's LeavesBlock: leaves with a PERSISTENT flag (placed by hand) and a log DISTANCE.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = BlockStateProperties.PERSISTENT;
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    public LeavesBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_54419_, false).m_61124_(DISTANCE, 7)); }
    /**
     * Only DISTANCE and PERSISTENT are registered here; Minecraft's leaves also carry WATERLOGGED.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(DISTANCE, f_54419_); }
}
