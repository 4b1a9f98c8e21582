/*
 * Checks and casts a ritual at a center block. matches only reads the center, the dust ring and
 * the four arms. cast does not recheck them: it clears the arms, scorches the dust and kindles
 * trees. The tree scan visits each column within a 50-block circle, finds at most one trunk base
 * per column, and passes the set to LitLogs.ignite once, capped at 512.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.entity.LitLogs;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;

/**
 * The Enchant Forest ritual: a tagged center block inside a verdant dust ring, with a Root of Tir
 * block and three torches on the arms. Casting ignites tree trunks within {@link #RADIUS} blocks.
 */
public class EnchantForestRitual {
    /**
     * Compared as a squared distance, so the scanned area is a circle rather than a square.
     */
    private static final int RADIUS = 50;
    /** Cap on how many trees a single cast ignites. */
    private static final int MAX_TREES_LIT = 512;

    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;
        for (int[] d : Ritual.DUST_CELLS) {
            // The -2 shifts grid indices so that index 2 lands on the center; an entry {0, 4}
            // gives x+2, z-2.
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        // used stops one arm from satisfying two needs; one root and three torches use all four
        // arms.
        boolean[] used = new boolean[4];
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] a = Ritual.ARM_OFFSETS[i];
            arms[i] = level.m_8055_(center.m_7918_(a[1], 0, a[0]));
        }
        // The predicates match different blocks, so claiming in this order never takes an arm that
        // a later claim needs, and the arms may appear in any order in the world.
        int rootBlockArm = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootBlockArm < 0) return false;
        used[rootBlockArm] = true;
        for (int need = 0; need < 3; need++) {
            // Either of two blocks counts as a torch; a second root or any other block makes the
            // third pass fail.
            int torchArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_));
            if (torchArm < 0) return false;
            used[torchArm] = true;
        }
        return true;
    }

    /**
     * Returns the lowest unused index whose state passes test, or -1; callers mark used
     * themselves.
     */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (used[i]) continue;
            if (test.test(arms[i])) return i;
        }
        return -1;
    }

    /**
     * Returns true whatever the tree count; only the message differs.
     */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(pos);
            // The old state's id is taken before the block is replaced, so the 2001 call sees the
            // removed block.
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }
        level.m_46597_(center, Blocks.f_50081_.m_49966_());

        int treesLit = lightNearbyTrees(level, center);

        level.m_5594_(null, center, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 0.9F);
        spawnBlessingBurst(level, center);

        // Zero trees selects the yellow fallback; any positive count, at most 512, goes into the
        // green text.
        Component message = treesLit > 0
                ? Component.m_237113_(
                        "The forest answers. " + treesLit + " trees kindle around you.")
                        .m_130940_(ChatFormatting.GREEN)
                : Component.m_237113_(
                        "The working takes hold, but no trees stood near enough to answer.")
                        .m_130940_(ChatFormatting.YELLOW);
        player.m_5661_(message, true);
        return true;
    }

    /** Walks chunks within {@link #RADIUS} of {@code center}, finds tree trunks, and queues them for ignition. */
    private static int lightNearbyTrees(ServerLevel level, BlockPos center) {
        LongOpenHashSet bases = new LongOpenHashSet();
        int radiusSq = RADIUS * RADIUS;
        // Arithmetic shift floors negatives: center x = -10 gives (-60)>>4 = -4 and 40>>4 = 2, so
        // chunks -4 through 2 are scanned.
        int minChunkX = (center.m_123341_() - RADIUS) >> 4;
        int maxChunkX = (center.m_123341_() + RADIUS) >> 4;
        int minChunkZ = (center.m_123343_() - RADIUS) >> 4;
        int maxChunkZ = (center.m_123343_() + RADIUS) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Chunks failing this check are skipped whole and contribute no trees.
                if (!level.m_7232_(cx, cz)) continue;
                int baseX = cx << 4;
                int baseZ = cz << 4;
                for (int lx = 0; lx < 16; lx++) {
                    for (int lz = 0; lz < 16; lz++) {
                        int x = baseX + lx;
                        int z = baseZ + lz;
                        int dx = x - center.m_123341_();
                        int dz = z - center.m_123343_();
                        // dx = 30, dz = 40 gives 2500 and is kept; dx = dz = 36 gives 2592 and is
                        // skipped.
                        if (dx * dx + dz * dz > radiusSq) continue;
                        BlockPos base = findTreeBase(level, x, z);
                        if (base == null) continue;
                        bases.add(base.m_121878_());
                        // At the cap the partial set is ignited and 512 returned, leaving later
                        // columns unscanned, so which trees light follows scan order: chunk x
                        // first, then chunk z.
                        if (bases.size() >= MAX_TREES_LIT) {
                            LitLogs.ignite(level, bases);
                            return bases.size();
                        }
                    }
                }
            }
        }
        LitLogs.ignite(level, bases);
        return bases.size();
    }

    @Nullable
    private static BlockPos findTreeBase(ServerLevel level, int x, int z) {
        // Only the block just below the heightmap value is tested; if it lacks the tag, tagged
        // blocks lower in the column are ignored.
        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos cursor = new BlockPos(x, topY - 1, z);
        if (!level.m_8055_(cursor).m_204336_(BlockTags.f_13106_)) return null;
        // cursor ends on the lowest block of the contiguous tagged run.
        while (level.m_8055_(cursor.m_7495_()).m_204336_(BlockTags.f_13106_)) {
            cursor = cursor.m_7495_();
        }
        BlockPos below = cursor.m_7495_();
        // The block under the run must pass this upward-face check, otherwise the column yields no
        // base.
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return null;
        return cursor;
    }

    private static void spawnBlessingBurst(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.6;
        double cz = center.m_123343_() + 0.5;
        // 32 particles in random horizontal directions, with horizontal speed 0.3 to 0.65 and
        // rising 0.2 to 0.5.
        for (int i = 0; i < 32; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double speed = 0.3 + random.m_188500_() * 0.35;
            double vx = Math.cos(angle) * speed;
            double vy = 0.2 + random.m_188500_() * 0.3;
            double vz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_, cx, cy, cz, 0, vx, vy, vz, 1.0);
        }
        // 16 leaf particles start up to 0.6 out along a random angle and move outward along that
        // angle at 0.2, rising 0.4 to 0.7.
        for (int i = 0; i < 16; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double radius = random.m_188500_() * 0.6;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            double vx = Math.cos(angle) * 0.2;
            double vy = 0.4 + random.m_188500_() * 0.3;
            double vz = Math.sin(angle) * 0.2;
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(), px, cy, pz, 0, vx, vy, vz, 1.0);
        }
    }
}
