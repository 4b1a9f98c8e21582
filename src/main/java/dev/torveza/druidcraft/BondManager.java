package dev.torveza.druidcraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BondManager {

    // ── Effect constants ──────────────────────────────────────────────────────
    public static final int BASE_MAX_BOND_TICKS = 60;
    private static final int DEPLETE_PER_TICK   = 1;    // −1 per tick stranded
    public static final int BASE_REGEN_INTERVAL = 4;    // +1 bond per N ticks connected
    public static final int DAMAGE_INTERVAL     = 40;   // deal damage every 40 ticks at 0
    public static final float DAMAGE_AMOUNT     = 2.0f; // 1 heart per 2 seconds

    // ── Scaling: base 1× for RAMP_GRACE_TICKS, then +1×/RAMP_PERIOD_TICKS capped at RAMP_MAX ──
    // Up to 30s    : 1×
    // At 60s       : 2×
    // At 90s       : 3×
    // At 120s      : 4× (cap)
    private static final int   RAMP_GRACE_TICKS     = 600; // 30s
    private static final int   RAMP_PERIOD_TICKS    = 600; // 30s per step
    private static final float RAMP_MAX_MULTIPLIER  = 4.0f;

    /**
     * Linear between steps, e.g. 1200 ticks gives 2×; 2400 ticks or more stays at the 4× cap.
     */
    private static float rampMultiplier(int strandedTicks) {
        if (strandedTicks <= RAMP_GRACE_TICKS) return 1.0f;
        float extra = (float)(strandedTicks - RAMP_GRACE_TICKS) / RAMP_PERIOD_TICKS;
        return Math.min(1.0f + extra, RAMP_MAX_MULTIPLIER);
    }

    private static class PlayerBondState {
        int current;
        int damageTimer  = 0;
        int regenCounter = 0;
        int strandedTicks = 0;      // ticks spent outside the safe zone
        boolean wasSafe  = true;

        PlayerBondState(int max) {
            this.current = max;
        }
    }

    // ── Per-tick result ───────────────────────────────────────────────────────
    public record TickResult(
        int current,
        int max,
        boolean visible,         // true = bond status should be shown
        boolean justReconnected, // just returned to safe zone
        boolean justStranded,    // just left safe zone
        boolean damageThisTick,  // deal health damage to the player
        float damageAmount       // direct damage amount (0 if no damage this tick)
    ) {}

    // ── State management ──────────────────────────────────────────────────────
    private final Map<UUID, PlayerBondState> states = new HashMap<>();

    public boolean hasState(UUID id) {
        return states.containsKey(id);
    }

    /**
     * Rebinding replaces any existing state, restoring full bond and clearing all counters.
     */
    public void onHeartBound(UUID id, int maxBond) {
        states.put(id, new PlayerBondState(maxBond));
    }

    public void remove(UUID id) {
        states.remove(id);
    }

    // ── Core tick ─────────────────────────────────────────────────────────────
    public TickResult tick(UUID id, boolean safe, int maxBond, int regenInterval) {
        PlayerBondState state = states.get(id);
        // Unknown ids yield null rather than a result; callers must check.
        if (state == null) return null;

        int max = maxBond;
        boolean justReconnected = false;
        boolean justStranded    = false;
        boolean damageThisTick  = false;
        float   damageAmount    = 0.0f;

        // Clamps when maxBond has dropped since the last tick, so a lowered cap takes effect at
        // once.
        if (state.current > max) {
            state.current = max;
        }

        if (safe) {
            if (!state.wasSafe) {
                justReconnected = true;
            }
            state.damageTimer  = 0;
            state.strandedTicks = 0;   // re-connecting resets the scaling counter

            if (state.current < max) {
                state.regenCounter++;
                // An interval of 1 or less regenerates one point every connected tick.
                if (state.regenCounter >= regenInterval) {
                    state.regenCounter = 0;
                    state.current++;
                }
            }
        } else {
            if (state.wasSafe) {
                justStranded = true;
            }
            state.regenCounter = 0;
            state.current      = Math.max(0, state.current - DEPLETE_PER_TICK);
            state.strandedTicks++;

            if (state.current == 0) {
                // damageTimer is 0 on the first tick at zero bond, so damage lands at once, then
                // every DAMAGE_INTERVAL ticks while bond stays empty.
                if (state.damageTimer % DAMAGE_INTERVAL == 0) {
                    damageThisTick = true;
                    // strandedTicks was already incremented, so the ramp counts this tick; at 900
                    // stranded ticks the multiplier is 1.5, giving 3.0 damage.
                    damageAmount   = DAMAGE_AMOUNT * rampMultiplier(state.strandedTicks);
                }
                state.damageTimer++;
            } else {
                state.damageTimer = 0;
            }
        }

        // Updated last so the next tick's transition flags compare against this tick.
        state.wasSafe  = safe;
        // Hidden when connected and bond is full
        boolean visible = !safe || (state.current != max);

        return new TickResult(
            state.current, max, visible,
            justReconnected, justStranded,
            damageThisTick, damageAmount
        );
    }

}
