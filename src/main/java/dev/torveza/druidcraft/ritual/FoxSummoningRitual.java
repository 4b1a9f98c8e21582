package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * Caster rune: the Spirit Lure at the center of a ring of Verdant Dust.
 * Four reagents sit on the cross arms, in any order: a log, a Root of Tir
 * block, a sweet berry bush and an iron block.
 * <ul>
 *   <li>Every reagent and the lure are consumed, and the dust is scorched.</li>
 *   <li>Two foxes are summoned at the lure.</li>
 * </ul>
 */
public class FoxSummoningRitual {

    /**
     * Changing this alone leaves the chat message in cast still saying "two".
     */
    private static final int FOX_COUNT = 2;

    /** Warm summon-burst tint. */
    private static final DustParticleOptions BURST_COLOR =
            new DustParticleOptions(new Vector3f(0.87f, 0.42f, 0.14f), 1.2f);

    /** @return true if the block at {@code center} is a lure with an intact dust ring and all four reagents. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        // Test the center first so a missing lure rejects before any ring lookups.
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.SPIRIT_LURE.get())) return false;

        // Every surrounding Verdant Dust cell must still be intact.
        for (int[] d : Ritual.DUST_CELLS) {
            // DUST_CELLS entries are grid indices with the lure at (2,2), so subtract 2 to get
            // offsets; d[1] is x and d[0] is z. Example: {0, 4} gives (+2, 0, -2).
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }

        // Each required item claims a distinct arm; order doesn't matter.
        boolean[] used = new boolean[4];
        // Read each arm's block once. Unlike DUST_CELLS, ARM_OFFSETS are already relative to the
        // lure, with the same [z, x] order.
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] a = Ritual.ARM_OFFSETS[i];
            arms[i] = level.m_8055_(center.m_7918_(a[1], 0, a[0]));
        }

        // Each test names a single block, so an arm can satisfy at most one of them. Taking the
        // first free arm therefore never steals a slot a later reagent needs.
        int logArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50000_));
        if (logArm < 0) return false;
        // Marking the arm stops one block from standing in for two reagents. With four arms and
        // four reagents, every arm must hold a different one.
        used[logArm] = true;

        int rootArm = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootArm < 0) return false;
        used[rootArm] = true;

        int berryArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50685_));
        if (berryArm < 0) return false;
        used[berryArm] = true;

        // Last reagent: nothing is claimed after it, so its arm is not marked.
        int ironArm = claim(arms, used, s -> s.m_60713_(Blocks.f_50075_));
        return ironArm >= 0;
    }

    /**
     * Returns the index of the first unmarked arm that passes test, or -1 when none does.
     */
    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (!used[i] && test.test(arms[i])) return i;
        }
        return -1;
    }

    /** Consume every arm's item and the lure, scorch the dust cells, and summon new foxes. */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // cast does not check the pattern again. It clears whatever stands on the arms, so callers
        // run matches first.
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(pos);
            // The state is read before the block is replaced so the break effect shows the
            // reagent, not air.
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dust : RitualMatcher.dustCells(center)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }
        BlockState lureState = level.m_8055_(center);
        // Same order as the arms: play the effect with the lure's state, then clear it.
        level.m_46796_(2001, center, Block.m_49956_(lureState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        RandomSource random = level.m_213780_();
        for (int i = 0; i < FOX_COUNT; i++) {
            Fox fox = EntityType.f_20452_.m_20615_(level);
            // When creation yields null, that fox is skipped, so fewer than FOX_COUNT may appear.
            if (fox == null) continue;
            // Random spread of ±0.4 blocks around the block center. Example: a roll of 0.9 gives
            // (0.4) * 0.8 = 0.32.
            double ox = (random.m_188500_() - 0.5) * 0.8;
            double oz = (random.m_188500_() - 0.5) * 0.8;
            // Feet go at the lure's own y, which was just cleared to air. Yaw is random in 0–360
            // degrees.
            fox.m_7678_(center.m_123341_() + 0.5 + ox, center.m_123342_(), center.m_123343_() + 0.5 + oz,
                    random.m_188501_() * 360.0f, 0f);
            level.m_7967_(fox);
        }

        level.m_5594_(null, center, SoundEvents.f_11944_, SoundSource.NEUTRAL,
                1.0f, 1.0f);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS,
                1f, 1.1f);
        spawnSummonBurst(level, center);

        player.m_5661_(Component.m_237113_(
                "The lure draws two quick spirits into the world.")
                .m_130940_(ChatFormatting.GREEN), true);
        // Always true once it runs. Nothing here can fail the cast.
        return true;
    }

    /** Outward, rising burst of fox-tinted dust from the lure's position. */
    private static void spawnSummonBurst(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        // Count 0 makes the three offsets the particle's motion. Horizontal speed is 0.15–0.35 and
        // upward speed is 0.2–0.4.
        for (int i = 0; i < 20; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double speed = 0.15 + random.m_188500_() * 0.20;
            double vx = Math.cos(angle) * speed;
            double vy = 0.2 + random.m_188500_() * 0.2;
            double vz = Math.sin(angle) * speed;
            level.m_8767_(BURST_COLOR, cx, cy, cz, 0, vx, vy, vz, 1.0);
        }
    }
}
