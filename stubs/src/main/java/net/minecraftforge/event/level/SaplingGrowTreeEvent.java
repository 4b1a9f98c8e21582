// Stand-in for Forge's SaplingGrowTreeEvent (the real Forge can't be had here): a sapling is about to grow into a tree.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class SaplingGrowTreeEvent extends Event {
    private final LevelAccessor level; private final BlockPos pos;
    public SaplingGrowTreeEvent(LevelAccessor level, RandomSource random, BlockPos pos) { this.level = level; this.pos = pos; }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
}
