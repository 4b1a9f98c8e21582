// Stand-in for Minecraft's BlockPlaceContext (the real game can't be had here): where a use-on would put a block (the clicked spot if replaceable, else beside it).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.hit());
        BlockState clicked = ctx.m_43725_().m_8055_(ctx.m_8083_());
        replaceClicked = replaceable(clicked);
        placePos = replaceClicked ? ctx.m_8083_() : ctx.m_8083_().m_121945_(ctx.m_43719_());
    }

    private static boolean replaceable(BlockState state) { return state.m_60795_() || state.m_60734_() instanceof LiquidBlock; }

    @Override public BlockPos m_8083_() { return placePos; }
    public boolean canPlace() {
        if (placePos.m_123342_() < -64 || placePos.m_123342_() > 319) return false;
        BlockState there = m_43725_().m_8055_(placePos);
        return replaceable(there);
    }
}
