package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.item.GrimoireItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server-side manager for ritual channeling. Tracks which players are
 * actively channeling a ritual and the remaining progress.
 */
public class RitualChannelManager {

    /** Duration of a ritual channel in ticks (5 seconds at 20 tps). */
    public static final int DURATION_TICKS = 100;

    /**
     * The duplicate check in tryStart and the removal in endChannel both look the modifier up by
     * this id, so both must keep using this one constant.
     */
    private static final UUID SLOW_MODIFIER_ID = UUID.fromString("6f2e6b1a-3c4d-4a2e-9f1a-2d3c4e5f6a7b");
    /**
     * MULTIPLY_TOTAL with -0.5 scales the attribute's final value by (1 - 0.5); a final value of
     * 0.1 becomes 0.05.
     */
    private static final AttributeModifier SLOW_MODIFIER = new AttributeModifier(
            SLOW_MODIFIER_ID, "Ritual channeling", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Per-player channel state. The level is kept so tick can cancel when the player is in a
     * different level. The marked stack is kept so endChannel clears the marker from it, even
     * after the player switches to another slot.
     */
    private static final class Channel {
        final ServerLevel level;
        final BlockPos target;
        final ItemStack marked;
        int ticksRemaining;

        Channel(ServerLevel level, BlockPos target, ItemStack marked) {
            this.level = level;
            this.target = target;
            this.marked = marked;
            this.ticksRemaining = DURATION_TICKS;
        }
    }

    /**
     * Holds at most one entry per player id. Having an entry is what isChanneling reports.
     */
    private final Map<UUID, Channel> channels = new HashMap<>();

    public boolean isChanneling(UUID uuid) {
        return channels.containsKey(uuid);
    }

    /**
     * Start a ritual channel if the clicked block is a valid ritual input
     * and the player isn't already channeling.
     */
    public void tryStart(ServerLevel level, BlockPos clicked,
                         ServerPlayer player,
                         InteractionHand hand) {
        // A second click while channeling is ignored, so progress doesn't restart and the slow
        // isn't applied again.
        if (channels.containsKey(player.m_20148_())) return;

        // Check if clicked block is a valid ritual input
        BlockState clickedState = level.m_8055_(clicked);
        // Must accept the same blocks as RitualHandler.tryCast. Otherwise a channel could run all
        // 100 ticks and then have tryCast return false with nothing cast.
        boolean validSubject = clickedState.m_204336_(BlockTags.f_13104_)
                || clickedState.m_60713_(DruidcraftBlocks.SPIRIT_LURE.get())
                || clickedState.m_60713_(DruidcraftBlocks.SPIRIT_JAR_FILLED.get())
                || clickedState.m_60713_(DruidcraftBlocks.FAIRY_FOCUS.get());
        if (!validSubject) return;

        // Mark the held item
        ItemStack held = player.m_21120_(hand);
        held.m_41784_().m_128379_(GrimoireItem.TAG_CHANNELING, true);

        // Apply movement slow
        AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
        // Checking by id first avoids adding a second modifier with the same id.
        if (attr != null && attr.m_22111_(SLOW_MODIFIER_ID) == null) {
            attr.m_22118_(SLOW_MODIFIER);
        }

        // Start sound
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 1.0f, 0.9f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11737_,
                SoundSource.PLAYERS, 0.6f, 0.7f);

        // Registered last, so none of the early returns above leave a map entry behind.
        channels.put(player.m_20148_(), new Channel(level, clicked, held));
    }

    /**
     * Tick the player's active channel, casting the ritual once it completes.
     */
    public void tick(ServerLevel level, ServerPlayer player,
                     RitualCaptureManager captureManager, StormcallManager stormcallManager) {
        Channel ch = channels.get(player.m_20148_());
        if (ch == null) return;

        // Channel canceled if level changed
        if (ch.level != level) {
            endChannel(player, ch);
            channels.remove(player.m_20148_());
            return;
        }

        // Particles drawn in toward the target
        spawnChannelParticles(level, ch.target, player);

        // Tick down
        ch.ticksRemaining--;
        // Starts at 100 and is decremented before this test, so the cast happens on the 100th
        // call. Particles are drawn on every one of those 100 calls.
        if (ch.ticksRemaining > 0) return;

        // Channel complete — end it and cast the ritual
        endChannel(player, ch);
        // Removed before tryCast runs, so isChanneling is already false during the cast. The local
        // ch stays usable after removal.
        channels.remove(player.m_20148_());

        // Run the ritual cast using the normal handler
        RitualHandler.tryCast(level, ch.target, player, captureManager, stormcallManager);
    }

    public void onPlayerLoggedOut(ServerPlayer player) {
        Channel ch = channels.remove(player.m_20148_());
        if (ch != null) endChannel(player, ch);
    }

    private static void endChannel(ServerPlayer player, Channel ch) {
        // Clear Channeling marker
        if (ch.marked.m_41782_()) ch.marked.m_41783_().m_128473_(GrimoireItem.TAG_CHANNELING);

        // Remove movement slow
        AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
        if (attr != null) attr.m_22120_(SLOW_MODIFIER_ID);
    }

    private static void spawnChannelParticles(ServerLevel level, BlockPos target,
                                              ServerPlayer player) {
        RandomSource random = level.m_213780_();
        double cx = target.m_123341_() + 0.5;
        double cy = target.m_123342_() + 0.8;
        double cz = target.m_123343_() + 0.5;

        for (int i = 0; i < 3; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double radius = 1.0 + random.m_188500_() * 1.5;
            double px = cx + Math.cos(angle) * radius;
            double py = cy + random.m_188500_() * 1.5;
            double pz = cz + Math.sin(angle) * radius;
            // The velocity is 6% of the offset back toward the centre. A particle 2 blocks east of
            // the centre gets vx = -0.12.
            double vx = (cx - px) * 0.06;
            double vy = (cy - py) * 0.06;
            double vz = (cz - pz) * 0.06;
            // With a count of 0, the three values after the position are sent as one velocity
            // scaled by 1.0, not as a random spread.
            level.m_8767_(ParticleTypes.f_123809_, px, py, pz, 0, vx, vy, vz, 1.0);
        }

        // Spark near the player's head
        level.m_8767_(ParticleTypes.f_123809_,
                player.m_20185_(), player.m_20188_() - 0.3, player.m_20189_(),
                1, 0.3, 0.2, 0.3, 0.3);
    }
}
