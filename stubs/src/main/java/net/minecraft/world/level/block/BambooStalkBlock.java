// Stand-in for Minecraft's BambooStalkBlock: a bamboo stalk with AGE and LEAVES.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;

public class BambooStalkBlock extends Block {
    public static final IntegerProperty f_260694_ = BlockStateProperties.AGE_1;
    public static final EnumProperty<BambooLeaves> f_260716_ = BlockStateProperties.BAMBOO_LEAVES;
    public BambooStalkBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_260694_, 0).m_61124_(f_260716_, BambooLeaves.NONE));
    }
    /**
     * Only age and leaves are registered here; Minecraft's bamboo stalk also has a stage property.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_260694_, f_260716_); }
}
