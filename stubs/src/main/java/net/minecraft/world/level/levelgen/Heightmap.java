// Stand-in for Minecraft's Heightmap: the kinds of "highest block" a column can be asked for.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(s -> (s.blocksMotion() || !s.m_60819_().isEmpty()) && !(s.m_60734_() instanceof LeavesBlock));
        private final Predicate<BlockState> opaque;
        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }
        public boolean counts(BlockState state) { return opaque.test(state); }
    }
}
