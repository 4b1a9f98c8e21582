/*
 * Pins UpgradeType's per-level costs and the status text each upgrade type shows, checked against
 * exact expected values.
 */
package dev.torveza.druidcraft.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UpgradeTypeTest {

    @Test
    void costsGrowByTheMultiplierPerOwnedLevel() {
        // RANGE's 1000 at level 0 and 9000 at level 2 fit a factor of 3 for each owned level.
        assertEquals(1000, UpgradeType.RANGE.costFor(0));
        assertEquals(9000, UpgradeType.RANGE.costFor(2));
        assertEquals(600, UpgradeType.DURATION.costFor(1));
        assertEquals(500, UpgradeType.VORTEX.costFor(0));
    }

    @Test
    void descriptionsFollowTheEffects() {
        assertEquals("Roving radius: 5 blocks", UpgradeType.RANGE.describe(3));
        // DURATION goes from 3.0s at level 0 to 11.0s at level 8, which fits one extra second per
        // level.
        assertEquals("Time away: 3.0s", UpgradeType.DURATION.describe(0));
        assertEquals("Time away: 11.0s", UpgradeType.DURATION.describe(8));
        assertEquals("Recharge: 1 tick / 1 ticks", UpgradeType.RECHARGE.describe(5));
        assertEquals("Vortex locked", UpgradeType.VORTEX.describe(0));
        assertEquals("Vortex unlocked", UpgradeType.VORTEX.describe(1));
    }
}
