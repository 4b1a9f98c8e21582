// Stand-in for Minecraft's CaveVinesBlock: a hanging cave vine that may bear glow berries.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class CaveVinesBlock extends Block implements CaveVines {
    public CaveVinesBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_152949_, false)); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_152949_); }
}
