/*
 * Matches and casts a ritual in two phases. matches needs the filled jar at the center plus an
 * intact seven-by-seven dust ring and four reagent slots. cast removes the jar and hands
 * captureManager an entity filter, a capture callback and the intact check minus the jar test,
 * since the jar is gone by then. onCaptured consumes reagents and dust, awakens the entity for the
 * stored owner UUID and messages that player if online.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.awaken.Awaken;
import dev.torveza.druidcraft.awaken.AwakenedData;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fox awakening ritual: a filled spirit jar at the center of a seven-by-seven verdant dust ring, with a
 * Root of Tir block, two berry bushes and an iron block on the reagent slots. Casting waits for an
 * unawakened fox to enter the circle and awakens it for the caster.
 */
public class FoxAwakeningRitual {

    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get())) return false;
        return dustAndReagentsIntact(level, center);
    }

    /**
     * Reads the first four reagentOffsets entries, so the shape must supply at least four; dust is
     * checked first and any miss returns false.
     */
    private static boolean dustAndReagentsIntact(ServerLevel level, BlockPos center) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        for (int[] d : shape.dustCells()) {
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        boolean[] used = new boolean[4];
        BlockState[] slots = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] s = shape.reagentOffsets().get(i);
            slots[i] = level.m_8055_(center.m_7918_(s[1], 0, s[0]));
        }
        // Claims run root, berry, berry, iron. The predicates match different blocks, so greedy
        // first-match never takes a slot a later claim needs. The slots must hold one root block,
        // two of the second block and one of the third, in any order.
        int rootArm = claim(slots, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootArm < 0) return false;
        used[rootArm] = true;
        int berry1 = claim(slots, used, s -> s.m_60713_(Blocks.f_50685_));
        if (berry1 < 0) return false;
        used[berry1] = true;
        int berry2 = claim(slots, used, s -> s.m_60713_(Blocks.f_50685_));
        if (berry2 < 0) return false;
        used[berry2] = true;
        int ironArm = claim(slots, used, s -> s.m_60713_(Blocks.f_50075_));
        return ironArm >= 0;
    }

    /**
     * Returns the first unused slot passing test, or -1; marking it used is left to the caller.
     */
    private static int claim(BlockState[] slots, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < slots.length; i++) {
            if (used[i]) continue;
            if (test.test(slots[i])) return i;
        }
        return -1;
    }

    /**
     * The jar is removed and the message sent before any fox arrives; matches can no longer
     * succeed here afterwards, because it needs the jar.
     */
    public static boolean cast(
            ServerLevel level, BlockPos center, ServerPlayer player, RitualCaptureManager captureManager) {
        BlockState jarState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(jarState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());
        level.m_5594_(null, center, SoundEvents.f_11769_, SoundSource.BLOCKS, 1.0F, 1.1F);
        player.m_5661_(
                Component.m_237113_("The circle wakes and waits. Bring your fox to it.")
                        .m_130940_(ChatFormatting.GREEN),
                true);

        // Only the UUID is kept for the callback, so the owner passed to Awaken.awaken is the
        // caster even if they are offline at capture time.
        UUID owner = player.m_20148_();
        // The filter accepts only Fox entities that are not yet awakened; the last argument reruns
        // the dust and reagent check without the jar test.
        captureManager.beginAwaiting(
                level,
                center,
                RitualShape.SEVEN_BY_SEVEN,
                (lvl, entity) -> entity instanceof Fox
                        && !AwakenedData.isAwakened(entity),
                (lvl, pos, captured) -> onCaptured(lvl, pos, captured, owner),
                () -> dustAndReagentsIntact(level, center));
        return true;
    }

    private static void onCaptured(ServerLevel level, BlockPos center, Entity captured, UUID owner) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        for (int[] s : shape.reagentOffsets()) {
            BlockPos pos = center.m_7918_(s[1], 0, s[0]);
            BlockState state = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dust : RitualMatcher.dustCells(center, shape)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        Awaken.awaken(captured, owner);
        level.m_5594_(null, center, SoundEvents.f_276532_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_5594_(null, center, SoundEvents.f_11944_, SoundSource.NEUTRAL, 1.0F, 1.1F);
        // Twenty particles, spread 0.3, 0.2, 0.3, around a point 0.3 above the top of the captured
        // entity.
        level.m_8767_(
                ParticleTypes.f_123767_,
                captured.m_20185_(),
                captured.m_20186_() + captured.m_20206_() + 0.3,
                captured.m_20189_(),
                20,
                0.3,
                0.2,
                0.3,
                0.2);

        // The lookup by owner UUID gives null when the caster is not on the server, and then the
        // message is skipped.
        if (level.m_7654_() != null) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
            if (player != null) {
                player.m_5661_(
                        Component.m_237113_("The fox stirs, awake and yours to guide.")
                                .m_130940_(ChatFormatting.GREEN),
                        true);
            }
        }
    }
}
