/*
 * Checks whether a ritual frame around a center position is complete and, when cast, turns it into
 * a hive with bees. matches tests the center block, every dust cell from Ritual.DUST_CELLS, and
 * the four arms from Ritual.ARM_OFFSETS, using claim so that each arm serves at most one reagent.
 * cast does not check the frame itself. It picks a side from the caster's position, clears the
 * arms and converts the dust, places a hive at the center facing that side, spawns bees one block
 * out, then plays sounds, particles and a chat message.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * A Spirit Lure ringed in verdant dust, whose four arms hold one Root of Tir and three blocks in
 * the small flowers tag. Casting turns the lure into a hive facing the caster and releases BEE_COUNT
 * bees.
 */
public class BeeSummoningRitual {

    /**
     * This is the number of spawn attempts in cast; the chat text in cast says "two" as a literal,
     * so changing this value leaves the message as is.
     */
    private static final int BEE_COUNT = 2;
    /**
     * Together with the single root arm, three flowers account for all four arms, so any value
     * above three can never match.
     */
    private static final int FLOWER_COUNT = 3;

    /**
     * Color components run from 0 to 1 with a scale of 1.2; every particle of spawnSummonBurst
     * uses it.
     */
    private static final DustParticleOptions BURST_COLOR =
            new DustParticleOptions(new Vector3f(0.95f, 0.75f, 0.15f), 1.2f);

    /**
     * Any failed check returns false at once. DUST_CELLS entries are grid cells shifted by -2, so
     * cell {0,0} lands at x-2, z-2 from the center, with index 1 giving x and index 0 giving z,
     * the same as for ARM_OFFSETS.
     */
    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.SPIRIT_LURE.get())) return false;

        for (int[] cell : Ritual.DUST_CELLS) {
            BlockPos pos = center.m_7918_(cell[1] - 2, 0, cell[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }

        // Arm states are read once into arms, and used marks arms already claimed so that no arm
        // counts for two reagents.
        boolean[] used = new boolean[4];
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] offset = Ritual.ARM_OFFSETS[i];
            arms[i] = level.m_8055_(center.m_7918_(offset[1], 0, offset[0]));
        }

        // The root is claimed before any flower, so a root arm can never be taken by a flower
        // test.
        int rootArm = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootArm < 0) return false;
        used[rootArm] = true;

        // Each pass claims the next unused flower arm; for example, with the root at arm 2 and
        // flowers elsewhere, the passes claim arms 0, 1 and 3 in turn.
        for (int i = 0; i < FLOWER_COUNT; i++) {
            int flowerArm = claim(arms, used, s -> s.m_204336_(BlockTags.f_13037_));
            if (flowerArm < 0) return false;
            used[flowerArm] = true;
        }

        return true;
    }

    /**
     * Scans indices 0 to 3 and returns the first unused arm that passes test, or -1 if none does;
     * marking the arm as used is left to the caller.
     */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (used[i]) continue;
            if (test.test(arms[i])) return i;
        }
        return -1;
    }

    /**
     * The axis with the larger offset from the block's center wins, and a tie goes to EAST/WEST;
     * for example, dx 3.0 and dz -1.0 give EAST, while dx 1.0 and dz -2.5 give NORTH.
     */
    private static Direction frontFacing(BlockPos center, ServerPlayer player) {
        double dx = player.m_20185_() - (center.m_123341_() + 0.5);
        double dz = player.m_20189_() - (center.m_123343_() + 0.5);
        if (Math.abs(dx) >= Math.abs(dz)) {
            return dx >= 0 ? Direction.EAST : Direction.WEST;
        }
        return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // The facing is taken before any block changes, and both the hive's facing and the bee
        // spawn point come from it.
        Direction front = frontFacing(center, player);

        // Consume arms and dust.
        for (int[] offset : Ritual.ARM_OFFSETS) {
            // This uses the same offset mapping as matches, so the cleared blocks are exactly the
            // four arms that were matched.
            BlockPos pos = center.m_7918_(offset[1], 0, offset[0]);
            BlockState existing = level.m_8055_(pos);
            // existing is read before the set below, so the event carries the arm's original
            // state.
            level.m_46796_(2001, pos, Block.m_49956_(existing));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // The ring comes from RitualMatcher.dustCells rather than from the DUST_CELLS arithmetic
        // in matches; both must name the same cells for the whole ring to be converted.
        for (BlockPos dustPos : RitualMatcher.dustCells(center)) {
            level.m_46597_(dustPos, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        // Center becomes a hive facing the player.
        BlockState hive = Blocks.f_50718_.m_49966_()
                .m_61124_(BeehiveBlock.f_49563_, front);
        level.m_46597_(center, hive);

        // Bees spawn just in front of the hive's face.
        BlockPos spawnAnchor = center.m_121945_(front);
        RandomSource random = level.m_213780_();
        for (int i = 0; i < BEE_COUNT; i++) {
            Bee bee = EntityType.f_20550_.m_20615_(level);
            // A null entity is skipped, so fewer than BEE_COUNT bees may appear.
            if (bee == null) continue;
            // The jitter is (r - 0.5) * 0.6, which keeps it within ±0.3 of the block center for r
            // in [0, 1); for example, r 0.9 gives +0.24.
            double jx = (random.m_188500_() - 0.5) * 0.6;
            double jz = (random.m_188500_() - 0.5) * 0.6;
            bee.m_7678_(spawnAnchor.m_123341_() + 0.5 + jx, spawnAnchor.m_123342_() + 0.3,
                    spawnAnchor.m_123343_() + 0.5 + jz, random.m_188501_() * 360f, 0f);
            level.m_7967_(bee);
        }

        level.m_5594_(null, center, SoundEvents.f_11691_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 1.1F);
        spawnSummonBurst(level, center);

        player.m_5661_(Component.m_237113_(
                "The lure takes root as a hive, and two humming spirits answer.")
                .m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    /**
     * Each of the 20 particles gets a random heading, a horizontal speed of 0.15 plus up to 0.2,
     * and an upward speed of 0.2 plus up to 0.2; for example, angle 0 with a draw of 0.5 gives dx
     * 0.25 and dz 0.
     */
    private static void spawnSummonBurst(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        for (int i = 0; i < 20; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double speed = 0.15 + random.m_188500_() * 0.2;
            double dx = Math.cos(angle) * speed;
            double dy = 0.2 + random.m_188500_() * 0.2;
            double dz = Math.sin(angle) * speed;
            level.m_8767_(BURST_COLOR, cx, cy, cz, 0, dx, dy, dz, 1.0);
        }
    }
}
