package dev.torveza.druidcraft.muir;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Slow, gentle swimming cadence for Essence of Muir.
 * Layers over vanilla per-tick swim/splash sounds, doesn't replace them.
 *
 * <p>While the player is in Muir and moving through it, periodically plays a soft swim stroke
 * (sparser than vanilla's per-tick splash). On entering Muir plays a splash and resets the stroke
 * cadence. A rare ambient murmur plays while the player's eyes are in the fluid.
 *
 * <p>State is per-player in a map; tied to server-tick so it works regardless of which path puts
 * the player in.
 */
public class MuirSwimSounds {

    private static final int SWIM_STROKE_INTERVAL_TICKS = 8;  // ~1 sound per 0.4 sec at 20 ticks/sec
    private static final float AMBIENT_CHANCE_PER_TICK = 0.01f;

    /**
     * Entries are dropped only by remove. Without a call when a player leaves, one State per UUID
     * stays in the map.
     */
    private final Map<UUID, State> states = new HashMap<>();

    private static final class State {
        boolean wasInEssence = false;
        int ticksSinceStroke = 0;
    }

    public void tick(ServerPlayer player) {
        // Matches on the fluid type, so source and flowing Essence both count as being in it.
        boolean inEssence = player.isInFluidType((fluidType, height) -> fluidType
                == DruidcraftFluids.ESSENCE_OF_MUIR_TYPE.get());
        State s = states.computeIfAbsent(player.m_20148_(), id -> new State());
        RandomSource rand = player.m_217043_();

        // Entering the fluid: play the splash exactly once.
        if (inEssence && !s.wasInEssence) {
            // Pitch is 1.0 plus the difference of two random floats times 0.4, giving a range of
            // 0.6–1.4.
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11917_,
                    SoundSource.PLAYERS, 1.0f, 1.0f + (rand.m_188501_() - rand.m_188501_()) * 0.4f);
            // Resets the counter so the first stroke comes 8 moving ticks after entry.
            s.ticksSinceStroke = 0;
        }

        if (inEssence) {
            // Only play a swim stroke while there's actually motion (keys pressed or being pushed).
            Vec3 vel = player.m_20184_();
            // These thresholds decide what counts as motion. Drifting slower than them is treated
            // as still and restarts the cadence.
            boolean moving = vel.m_165925_() > 0.003 || Math.abs(vel.f_82480_) > 0.05;
            if (moving) {
                s.ticksSinceStroke++;
                // Continuous motion plays one stroke every 8 ticks, or 0.4 s.
                if (s.ticksSinceStroke >= SWIM_STROKE_INTERVAL_TICKS) {
                    player.m_9236_().m_5594_(null, player.m_20183_(),
                            SoundEvents.f_11918_,
                            SoundSource.PLAYERS, 0.5f,
                            1.0f + (rand.m_188501_() - rand.m_188501_()) * 0.4f);
                    s.ticksSinceStroke = 0;
                }
            } else {
                // Any pause restarts the count, so bursts of motion shorter than 8 ticks never
                // play a stroke.
                s.ticksSinceStroke = 0;
            }

            // Rare ambient murmur while the eyes are in Muir.
            if (player.getEyeInFluidType() == DruidcraftFluids.ESSENCE_OF_MUIR_TYPE.get()
                    && rand.m_188501_() < AMBIENT_CHANCE_PER_TICK) {
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12648_,
                        SoundSource.AMBIENT, 0.5f, 1.0f);
            }
        } else {
            s.ticksSinceStroke = 0;
        }

        // Stored last, so the next tick's entry check compares against this tick.
        s.wasInEssence = inEssence;
    }

    public void remove(UUID id) {
        states.remove(id);
    }
}
