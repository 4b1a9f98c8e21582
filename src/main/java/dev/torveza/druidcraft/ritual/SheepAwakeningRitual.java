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
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The sheep awakening: a filled Spirit Jar at the center of an intact 7×7 Verdant Dust circle with
 * the matching reagents starts the ritual. The jar is consumed and the circle waits; the next
 * sheep that is not yet awakened and is brought into it is awakened for the caster, consuming the
 * reagents and scorching the dust.
 */
public class SheepAwakeningRitual {

    /** Whether the filled jar sits on the center of an intact circle. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        // Without a filled jar at the center there is nothing to cast.
        if (!level.m_8055_(center).m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get())) return false;
        // the 7×7 anchors and the reagents must be intact — validate BEFORE consuming anything
        return dustAndReagentsIntact(level, center);
    }

    /**
     * The shape verification: every Verdant Dust anchor of the 7×7, and the four reagent arms
     * holding a Root of Tir, two of the same hay-type block and one redstone reagent, in any
     * arrangement. The sheep itself is checked at capture, where the entity exists.
     */
    private static boolean dustAndReagentsIntact(ServerLevel level, BlockPos center) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        for (int[] d : shape.dustCells()) {
            // Unlike the tablet's cells, these offsets are applied as given, with d[1] as x and
            // d[0] as z.
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()))
                return false;
        }
        // The used flags keep one arm from satisfying two requirements.
        boolean[] used = new boolean[4];
        BlockState[] slots = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] s = shape.reagentOffsets().get(i);
            slots[i] = level.m_8055_(center.m_7918_(s[1], 0, s[0]));
        }
        // greedy distinct-slot assignment: any arrangement of the right set matches
        int rootArm = claim(slots, used, slot -> slot.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (rootArm < 0) return false; used[rootArm] = true;
        int hay1 = claim(slots, used, slot -> slot.m_60713_(Blocks.f_50335_));
        if (hay1 < 0) return false; used[hay1] = true;
        int hay2 = claim(slots, used, slot -> slot.m_60713_(Blocks.f_50335_));
        if (hay2 < 0) return false; used[hay2] = true;
        int redstoneArm = claim(slots, used, slot -> slot.m_60713_(Blocks.f_50330_));
        // Four distinct claims over four arms means every arm must hold one of the required
        // blocks.
        return redstoneArm >= 0;
    }

    /** First unused arm whose state {@code test} accepts, or -1. */
    private static int claim(BlockState[] slots, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < slots.length; i++) {
            if (!used[i] && test.test(slots[i])) return i;
        }
        return -1;
    }

    /** Consume the jar and hand the circle to the capture manager to wait for a sheep. */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player, RitualCaptureManager captureManager) {
        BlockState jarState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(jarState));
        // Clearing the jar means matches() fails at this center while the circle waits.
        level.m_46597_(center, Blocks.f_50016_.m_49966_());
        level.m_5594_(null, center, SoundEvents.f_11769_, SoundSource.BLOCKS, 1.0F, 1.1F);
        player.m_5661_(Component.m_237113_("The circle wakes and waits. Bring your sheep to it.")
                .m_130940_(ChatFormatting.GREEN), true);

        // Only the UUID is kept. The owner is looked up again at capture and may no longer be
        // online then.
        UUID owner = player.m_20148_();
        // The same intact check that matches() used is handed over, so the wait can depend on the
        // circle staying whole.
        captureManager.beginAwaiting(level, center, RitualShape.SEVEN_BY_SEVEN,
                (lvl, e) -> e instanceof Sheep && !AwakenedData.isAwakened(e),
                (lvl, pos, captured) -> onCaptured(lvl, pos, captured, owner),
                () -> dustAndReagentsIntact(level, center));
        return true;
    }

    /** The moment of waking: consume the reagents, scorch the dust, awaken the sheep for its owner. */
    private static void onCaptured(ServerLevel level, BlockPos center, Entity captured, UUID owner) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // The reagents are consumed before the dust is scorched and before the sheep is awakened.
        for (int[] s : shape.reagentOffsets()) {
            BlockPos pos = center.m_7918_(s[1], 0, s[0]);
            BlockState state = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dust : RitualMatcher.dustCells(center, shape)) {
            // Scorched dust can later be turned back into Verdant Dust by using Verdant Dust on
            // it.
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        Awaken.awaken(captured, owner);
        // audible and visible cue of the waking
        level.m_5594_(null, center, SoundEvents.f_276532_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_5594_(null, center, SoundEvents.f_12341_, SoundSource.NEUTRAL, 1.0F, 1.2F);
        level.m_8767_(ParticleTypes.f_123767_,
                captured.m_20185_(), captured.m_20186_() + captured.m_20206_() + 0.3, captured.m_20189_(),
                20, 0.3, 0.2, 0.3, 0.2);
        // If there is no server or the owner is offline, the message is skipped, but the awakening
        // has already happened.
        if (level.m_7654_() != null) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
            if (player != null) {
                player.m_5661_(Component.m_237113_("The sheep stirs, awake and yours to guide.")
                        .m_130940_(ChatFormatting.GREEN), true);
            }
        }
    }
}
