// Stand-in for Minecraft's SweetBerryBushBlock: a berry bush with AGE 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Unlike Minecraft's bush, this one neither grows by random tick nor accepts bone meal.
 */
public class SweetBerryBushBlock extends BushBlock {
    public static final IntegerProperty f_57244_ = BlockStateProperties.f_61407_;
    public SweetBerryBushBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_57244_, 0)); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_57244_); }
}
