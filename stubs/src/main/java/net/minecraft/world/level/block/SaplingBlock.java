// Stand-in for Minecraft's SaplingBlock: grows in two stages, then into a small tree of its own logs and leaves.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.SaplingGrowTreeEvent;

public class SaplingBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty f_55973_ = BlockStateProperties.STAGE;
    private final Supplier<Block> log, leaves;

    public SaplingBlock(Supplier<Block> log, Supplier<Block> leaves, Properties properties) {
        super(properties); this.log = log; this.leaves = leaves;
        m_49959_(m_49966_().m_61124_(f_55973_, 0));
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_55973_); }
    /**
     * This stub has no light check and advances on a 1-in-7 roll at any brightness, whereas
     * Minecraft also requires light level 9 or more above the sapling.
     */
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(7) == 0) m_222000_(level, pos, state, random);
    }

    public void m_222000_(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.m_61143_(f_55973_) == 0) { level.m_7731_(pos, state.m_61124_(f_55973_, 1), 4); return; }
        if (MinecraftForge.EVENT_BUS.post(new SaplingGrowTreeEvent(level, random, pos))) return;
        growTree(level, pos, random);
    }

    /**
     * Builds a fixed small tree right here, whereas Minecraft hands growth to the sapling's tree
     * grower and its configured features.
     */
    private void growTree(ServerLevel level, BlockPos pos, RandomSource random) {
        int height = 4 + random.m_188503_(3);
        for (int y = 1; y <= height + 1; y++) if (!replaceable(level, pos.m_6630_(y))) return;
        BlockState logState = log.get().m_49966_();
        BlockState leafState = leaves.get().m_49966_();
        if (leafState.m_61138_(LeavesBlock.DISTANCE)) leafState = leafState.m_61124_(LeavesBlock.DISTANCE, 1);
        for (int y = 0; y < height; y++) level.m_7731_(pos.m_6630_(y), logState, 3);
        BlockPos top = pos.m_6630_(height - 1);
        for (int dy = -2; dy <= 1; dy++) {
            int r = dy < 0 ? 2 : 1;
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                if (Math.abs(dx) == r && Math.abs(dz) == r && (dy == 1 || random.m_188503_(2) == 0)) continue;
                BlockPos p = top.m_7918_(dx, dy, dz);
                if (replaceable(level, p)) level.m_7731_(p, leafState, 3);
            }
        }
    }
    private static boolean replaceable(ServerLevel level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return s.m_60795_() || s.m_247087_() || s.m_60734_() instanceof LeavesBlock;
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return true; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { m_222000_(level, pos, state, random); }
}
