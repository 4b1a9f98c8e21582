package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.task.AwakenedTasks;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Infuses one <em>awakened</em> sheep with Nem. The circle is a sapling at the center of a
 * {@link RitualShape#SEVEN_BY_SEVEN} verdant dust border, with threads of Nem, two wool blocks and
 * one glass block on the reagent arms.
 *
 * <ol>
 *   <li>{@link #matches} — the sapling and the intact {@code 7×7} circle.</li>
 *   <li>{@link #cast} — removes the sapling and arms the {@link RitualCaptureManager}; binds
 *       nothing yet.</li>
 *   <li>{@link #onInfused} — an awakened, not yet infused sheep captured by the circle: the
 *       reagents are consumed, the dust turns to scorched dust, and the sheep is flagged
 *       {@link NemInfusionData infused}, loses gravity and gets the {@link NemFloatGoal} (leaving
 *       an {@link AwakenState#TASK} for FOLLOW), then its awaken state is synced to clients.</li>
 * </ol>
 */
public class NemInfusionRitual {

    /** True when {@code center} holds a sapling and the {@code 7×7} Nem circle around it is intact. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        // Only the sapling test is unique to matches. Once cast clears the sapling, the circle
        // stays valid on dustAndReagentsIntact alone.
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;
        return dustAndReagentsIntact(level, center);
    }

    /**
     * The whole verdant dust border plus the four reagents ({@code threads_of_nem} + two wool +
     * glass), each on its own arm. Also used as the circle's still-valid check while it waits for
     * a sheep.
     */
    private static boolean dustAndReagentsIntact(ServerLevel level, BlockPos center) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // Every dust cell must carry verdant dust.
        for (int[] d : shape.dustCells()) {
            // Offsets are stored as {z, x}: index 1 goes to x and index 0 to z, the same order
            // claim and onInfused use.
            if (!level.m_8055_(center.m_7918_(d[1], 0, d[0])).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        // Distinct reagent arms: 1 threads_of_nem + 2 wools + 1 glass, no arm reused.
        boolean[] used = new boolean[4];
        // claim never marks the arm it returns, so each hit is marked here. That is what forces
        // the second wool check onto a different arm from the first.
        int i;
        if ((i = claim(level, center, shape, used, s -> s.m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()))) < 0) return false; used[i] = true;
        if ((i = claim(level, center, shape, used, s -> s.m_204336_(BlockTags.f_13089_))) < 0) return false; used[i] = true;
        if ((i = claim(level, center, shape, used, s -> s.m_204336_(BlockTags.f_13089_))) < 0) return false; used[i] = true;
        return claim(level, center, shape, used, s -> s.m_60713_(Blocks.f_50058_)) >= 0;
    }

    /** Index of the first spare reagent arm satisfying {@code test}, or {@code -1}; does not mark it used. */
    private static int claim(ServerLevel level, BlockPos center, RitualShape shape, boolean[] used, Predicate<BlockState> test) {
        // Only the first four reagent offsets are checked, since used has length four. onInfused
        // breaks every offset in the list.
        for (int i = 0; i < used.length; i++) {
            if (used[i]) continue;
            int[] off = shape.reagentOffsets().get(i);
            if (test.test(level.m_8055_(center.m_7918_(off[1], 0, off[0])))) return i;
        }
        return -1;
    }

    /**
     * Casts the ritual: break the sapling, play the opening sound, message the caster and start
     * waiting for a matching sheep. Binds nothing yet — that happens in {@link #onInfused}.
     * Returns true.
     */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player, RitualCaptureManager captureManager) {
        // The state is read before the center is set to air, so the break effect shows the
        // sapling.
        BlockState saplingState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(saplingState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        level.m_5594_(null, center, SoundEvents.f_11737_, SoundSource.BLOCKS, 0.7f, 1.6f);

        player.m_5661_(Component.m_237113_(
                "The circle opens onto something vast and quiet. It waits.")
                .m_130940_(ChatFormatting.GREEN), true);
        // The validity check leaves out the sapling because it was cleared above. Only dust and
        // reagents can invalidate the waiting circle.
        captureManager.beginAwaiting(level, center, RitualShape.SEVEN_BY_SEVEN,
                // Only an awakened sheep that is not yet infused is accepted.
                (lvl, entity) -> entity instanceof Sheep && AwakenedData.isAwakened(entity)
                        && !NemInfusionData.isInfused(entity),
                NemInfusionRitual::onInfused,
                () -> dustAndReagentsIntact(level, center));
        return true;
    }

    /** Fired when the matching, awakened sheep is captured by the open Nem circle — bind it now. */
    private static void onInfused(ServerLevel level, BlockPos center, Entity captured) {
        // Break each reagent arm to air.
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // The arms are cleared before the dust is replaced. Each state is read first so the break
        // effect shows the reagent that stood there.
        for (int[] off : shape.reagentOffsets()) {
            BlockPos p = center.m_7918_(off[1], 0, off[0]);
            BlockState armState = level.m_8055_(p);
            level.m_46796_(2001, p, Block.m_49956_(armState));
            level.m_46597_(p, Blocks.f_50016_.m_49966_());
        }
        // The dust border turns into scorched dust.
        for (BlockPos dust : RitualMatcher.dustCells(center, shape)) {
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        // Only sheep pass the filter set in cast. The sounds and particles below play either way.
        if (captured instanceof Sheep sheep) {
            NemInfusionData.markInfused(sheep);
            // Take gravity away and give it the NemFloatGoal; a sheep busy with a task goes back to following.
            sheep.m_20242_(true);
            NemFloatGoal.addTo(sheep);
            // The running task is cancelled before the state changes, so nothing is left running
            // under FOLLOW.
            if (AwakenedData.getState(sheep) == AwakenState.TASK) {
                AwakenedTasks.cancel(sheep);
                AwakenedData.setState(sheep, AwakenState.FOLLOW);
            }
            // Flags and state have changed, so push the awaken state to clients.
            DruidcraftNetworking.sendAwakenSync(sheep);
        }

        level.m_5594_(null, center, SoundEvents.f_276532_, SoundSource.NEUTRAL, 1.0f, 0.7f);
        level.m_5594_(null, center, SoundEvents.f_11886_, SoundSource.NEUTRAL, 0.6f, 1.3f);
        level.m_8767_(ParticleTypes.f_123810_, captured.m_20185_(), captured.m_20186_() + captured.m_20206_() * 0.5, captured.m_20189_(),
                30, 0.35, 0.3, 0.35, 0.02);
    }
}
