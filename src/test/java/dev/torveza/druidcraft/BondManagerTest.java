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
    void strandingDrainsAndReconnectingRegensWithFlags() {
        bonds.onHeartBound(id, 60);
        BondManager.TickResult first = bonds.tick(id, false, 60, 4);
        assertTrue(first.justStranded());
        assertTrue(first.visible());
        assertEquals(59, first.current());
        assertEquals(50, run(false, 9).current());

        BondManager.TickResult back = bonds.tick(id, true, 60, 4);
        assertTrue(back.justReconnected());
        assertEquals(50, back.current());
        assertEquals(51, run(true, 3).current());
        // A lowered cap clamps at once; full and safe hides the bar.
        BondManager.TickResult capped = bonds.tick(id, true, 40, 4);
        assertEquals(40, capped.current());
        assertFalse(capped.visible());
    }

    @Test
    void damageLandsAtZeroThenEveryIntervalAndRamps() {
        bonds.onHeartBound(id, 60);
        BondManager.TickResult r = run(false, 60);
        assertEquals(0, r.current());
        assertTrue(r.damageThisTick());
        assertEquals(2.0f, r.damageAmount());
        assertFalse(run(false, 39).damageThisTick());
        assertTrue(run(false, 1).damageThisTick());
        // Past the grace the multiplier grows: 900 stranded ticks gives 1.5x.
        run(false, 799);
        BondManager.TickResult ramped = bonds.tick(id, false, 60, 4);
        assertTrue(ramped.damageThisTick());
        assertEquals(3.0f, ramped.damageAmount(), 1e-4);
        run(false, 1519);
        BondManager.TickResult capped = bonds.tick(id, false, 60, 4);
        assertTrue(capped.damageThisTick());
        assertEquals(8.0f, capped.damageAmount(), 1e-4);
    }
}
