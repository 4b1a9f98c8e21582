/*
 * Checks and performs a summoning ritual around a centre block. matches only reads the world: the
 * centre must pass a tag test, a fixed ring of dust cells must be in place, and the four arm
 * positions must hold a set of four required blocks. summon does not call matches, so it acts on
 * whatever blocks are in place. It grows a tree at the centre, traces the logs connected to it,
 * consumes the arms, swaps the dust and spawns a WispEntity bound to the traced logs. The trace is
 * capped so the set handed to the wisp stays bounded.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.entity.WispEntity;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WispSummonRitual {
    /**
     * Cap checked by floodFillLogs before each expansion; one expansion can add up to 26
     * positions, so the result can exceed this by up to 25 (255 plus 26).
     */
    private static final int MAX_TREE_LOGS = 256;

    /** Checks whether the ritual layout (dust ring plus two roots, a bone block and a torch
     *  on the arms) surrounds the sapling at {@code center}. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        BlockState centerState = level.m_8055_(center);
        // The centre must carry the tag and must not be the one excluded block; otherwise the ring
        // is never read.
        if (!centerState.m_204336_(BlockTags.f_13104_) || centerState.m_60713_(Blocks.f_220831_)) return false;

        for (int[] d : Ritual.DUST_CELLS) {
            // Offsets are stored relative to a corner two blocks away, so subtracting 2 recentres
            // them, with the second value on x and the first on z: {0, 4} becomes x +2, z -2.
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }

        // used marks arms already given to a requirement, so one block cannot satisfy two
        // requirements.
        boolean[] used = new boolean[4];
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] a = Ritual.ARM_OFFSETS[i];
            // ARM_OFFSETS use the same (z, x) order but are already relative to the centre; all
            // four states are read once up front.
            arms[i] = level.m_8055_(center.m_7918_(a[1], 0, a[0]));
        }
        // Two distinct arms must hold the root block; on the second pass claim skips the arm taken
        // on the first.
        for (int need = 0; need < 2; need++) {
            int found = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
            if (found < 0) return false;
            used[found] = true;
        }
        // The two remaining arms must each match one of the last two tests; claim's greedy scan
        // accepts them in any arrangement.
        int bone = claim(arms, used, s -> s.m_60713_(Blocks.f_50453_));
        if (bone < 0) return false; used[bone] = true;
        int torch = claim(arms, used, s -> s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_));
        return torch >= 0;
    }

    /**
     * Returns the index of the first unused arm whose state passes test, or -1 if there is none;
     * it does not mark the arm, so callers set used themselves.
     */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (!used[i] && test.test(arms[i])) return i;
        }
        return -1;
    }

    /**
     * Every path returns true, including the two failures that only message the player, so the
     * result does not separate success from failure.
     */
    public static boolean summon(ServerLevel level, BlockPos center, ServerPlayer player) {
        // Captured before growTree replaces the centre block.
        BlockState saplingState = level.m_8055_(center);

        // On failure nothing in the layout is consumed; the player gets a grey message and a
        // sound, and can retry.
        if (!TreeGrowth.growTree(level, center, saplingState)) {
            player.m_5661_(Component.m_237113_("The roots find no purchase here \u2014 clear more space and try again.")
                    .m_130940_(ChatFormatting.GRAY), true);
            level.m_5594_(null, center, SoundEvents.f_11937_,
                    SoundSource.BLOCKS, 0.5f, 1.6f);
            return true;
        }

        // Whatever block the grown tree left at the centre becomes the log type to trace and to
        // hand to the wisp.
        Block expectedLog = level.m_8055_(center).m_60734_();

        // Bail out before any of the ritual blocks are consumed
        if (!expectedLog.m_49966_().m_204336_(BlockTags.f_13106_)) {
            player.m_5661_(Component.m_237113_(
                            "Something grew, but the roots find nothing here for a wisp to bind to.")
                    .m_130940_(ChatFormatting.GRAY), true);
            level.m_5594_(null, center, SoundEvents.f_11937_,
                    SoundSource.BLOCKS, 0.5f, 1.6f);
            return true;
        }

        // Traced before the arms and dust change, so the search sees only the tree and the
        // untouched layout.
        LongOpenHashSet guardedLogs = floodFillLogs(level, center, expectedLog);

        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(pos);
            // The event takes the old state's id, so it must run before the set call below
            // overwrites that state.
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // Dust positions come from RitualMatcher.dustCells rather than Ritual.DUST_CELLS, so both
        // must list the same cells for matching and consumption to agree.
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        WispEntity wisp = WispEntity.summon(level, center, expectedLog, guardedLogs);

        // Adding 0.5 puts the burst at the block's horizontal middle and 1.0 puts it at the top
        // face.
        level.m_8767_(ParticleTypes.f_123749_,
                center.m_123341_() + 0.5, center.m_123342_() + 1.0, center.m_123343_() + 0.5,
                16, 0.4, 0.6, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123810_,
                wisp.m_20185_(), wisp.m_20186_(), wisp.m_20189_(),
                20, 0.3, 0.3, 0.3, 0.01);
        level.m_5594_(null, center, SoundEvents.f_276532_,
                SoundSource.BLOCKS, 1.0f, 0.9f);
        level.m_5594_(null, center, SoundEvents.f_144243_,
                SoundSource.BLOCKS, 1.0f, 1.3f);

        player.m_5661_(Component.m_237113_(
                        "The grove quickens. A wisp stirs within its boughs.")
                .m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    /**
     * Breadth-first search over all 26 face, edge and corner neighbours, collecting packed
     * positions whose block equals logBlock. The set is empty if start is not that block.
     */
    private static LongOpenHashSet floodFillLogs(ServerLevel level, BlockPos start, Block logBlock) {
        LongOpenHashSet visited = new LongOpenHashSet();
        if (!level.m_8055_(start).m_60713_(logBlock)) return visited;

        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        long startPacked = start.m_121878_();
        // Marking on enqueue keeps each position in the queue at most once.
        visited.add(startPacked);
        queue.enqueue(startPacked);

        // Positions that are queued but never expanded still count in the returned set.
        while (!queue.isEmpty() && visited.size() < MAX_TREE_LOGS) {
            long current = queue.dequeueLong();
            int x = BlockPos.m_121983_(current);
            int y = BlockPos.m_122008_(current);
            int z = BlockPos.m_122015_(current);

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        long neighbor = BlockPos.m_121882_(x + dx, y + dy, z + dz);
                        if (!visited.contains(neighbor)
                                && level.m_8055_(BlockPos.m_122022_(neighbor)).m_60713_(logBlock)) {
                            visited.add(neighbor);
                            queue.enqueue(neighbor);
                        }
                    }
                }
            }
        }
        return visited;
    }
}
