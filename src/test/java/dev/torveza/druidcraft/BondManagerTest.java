/*
 * Unit-tests BondManager's tick on its own, with no server: each test gets a fresh manager and one
 * random player id. The run helper calls tick over and over with the same safety flag, a cap of 60
 * and the same last argument, and returns only the final result, so zero ticks gives null.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class BondManagerTest {

    private final BondManager bonds = new BondManager();
    private final UUID id = UUID.randomUUID();

    private BondManager.TickResult run(boolean safe, int ticks) {
        BondManager.TickResult r = null;
        for (int i = 0; i < ticks; i++) r = bonds.tick(id, safe, 60, 4);
        return r;
    }

    @Test
    void unknownPlayerHasNoResult() {
        assertNull(bonds.tick(id, true, 60, 4));
    }

    @Test
    void aLoweredCapClampsAtOnce() {
        bonds.onHeartBound(id, 60);
        // Full and safe hides the bar.
        BondManager.TickResult capped = bonds.tick(id, true, 40, 4);
        assertEquals(40, capped.current());
        assertFalse(capped.visible());
    }

    @Test
    void pastTheGraceTheDamageRampsUpToItsCap() {
        bonds.onHeartBound(id, 60);
        // Damage lands every 40 ticks from the 60th; 900 stranded ticks gives 1.5x, 2420 the 4x cap.
        assertEquals(3.0f, run(false, 900).damageAmount(), 1e-4);
        // Ticks build up on the same manager, so these 1520 come after the earlier 900, making the
        // 2420 named above.
        assertEquals(8.0f, run(false, 1520).damageAmount(), 1e-4);
    }
}
