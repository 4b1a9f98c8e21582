/*
 * Turns an upgrade level into gameplay numbers using linear formulas built from the constants
 * below.
 */
package dev.torveza.druidcraft.upgrade;

import dev.torveza.druidcraft.BondManager;

/**
 * Derived per-level gameplay values for the {@link UpgradeType} tracks.
 */
public final class UpgradeEffects {
    private UpgradeEffects() {}

    public static final int BASE_RANGE = 2;
    public static final int RANGE_PER_LEVEL = 1;
    public static final int DURATION_TICKS_PER_LEVEL = 20;
    public static final int BASE_REGEN_INTERVAL = 4;
    public static final int REGEN_INTERVAL_REDUCTION_PER_LEVEL = 1;
    public static final int MIN_REGEN_INTERVAL = 1;

    /**
     * For example, level 3 gives 2 + 3 * 1 = 5 blocks.
     */
    public static int rangeFor(int level) {
        return BASE_RANGE + level * RANGE_PER_LEVEL;
    }

    /**
     * Each level adds 20 ticks, one second, to the base from BondManager.
     */
    public static int maxBondFor(int level) {
        return BondManager.BASE_MAX_BOND_TICKS + level * DURATION_TICKS_PER_LEVEL;
    }

    /**
     * The interval falls by one tick per level from 4 and is clamped at 1: level 2 gives 2, and
     * level 5 gives max(1, -1) = 1.
     */
    public static int regenIntervalFor(int level) {
        return Math.max(MIN_REGEN_INTERVAL,
                BASE_REGEN_INTERVAL - level * REGEN_INTERVAL_REDUCTION_PER_LEVEL);
    }
}
