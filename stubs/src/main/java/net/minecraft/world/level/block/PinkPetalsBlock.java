// Stand-in for Minecraft's PinkPetalsBlock: 1 to 4 petal clusters.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class PinkPetalsBlock extends Block {
    public static final IntegerProperty f_271373_ = BlockStateProperties.FLOWER_AMOUNT;
    public PinkPetalsBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_271373_, 1)); }
    /**
     * Minecraft's pink petals also have FACING; this stub omits it.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_271373_); }
}
