// Stand-in for Minecraft's LightBlock: a non-solid block that gives off LEVEL light.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.LEVEL;
    public LightBlock(Properties properties) { super(properties.m_60953_(s -> s.m_61143_(f_153657_))); m_49959_(m_49966_().m_61124_(f_153657_, 15)); }
    /**
     * Minecraft's light block also has WATERLOGGED; this stub registers only its level.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_153657_); }
}
