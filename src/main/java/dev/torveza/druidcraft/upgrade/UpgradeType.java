package dev.torveza.druidcraft.upgrade;

/** Upgrade tracks, each with a max level, cost curve and display name. */
public enum UpgradeType {
    RANGE(6, 1000, 3, "Wandering Range"),
    DURATION(8, 300, 2, "Rooted Endurance"),
    RECHARGE(3, 500, 3, "Swift Recovery"),
    VORTEX(1, 500, 1, "Root Vortex");

    public final int maxLevel;
    private final int costBase;
    /** Cost multiplier applied per level already owned. {@code 1} = flat cost. */
    private final int costMultiplier;
    public final String displayName;

    UpgradeType(int maxLevel, int costBase, int costMultiplier, String displayName) {
        this.maxLevel = maxLevel;
        this.costBase = costBase;
        this.costMultiplier = costMultiplier;
        this.displayName = displayName;
    }

    /** Cost to buy a level that would bring the track from {@code currentLevel} to {@code currentLevel + 1}. */
    public int costFor(int currentLevel) {
        long cost = costBase;
        // Cost is costBase times costMultiplier to the power currentLevel. RANGE at level 2 costs
        // 1000 * 3 * 3 = 9000, while VORTEX stays at 500.
        for (int i = 0; i < currentLevel; i++) cost *= costMultiplier;
        return (int) cost;
    }

    /**
     * Human-readable description of what the upgrade does at the given level,
     * derived from {@link UpgradeEffects}.
     */
    public String describe(int level) {
        // The switch has no default, so a new constant needs its own case here to compile.
        return switch (this) {
            case RANGE -> "Roving radius: " + UpgradeEffects.rangeFor(level) + " blocks";
            // Dividing by 20.0 gives a double, so level 0 shows 60 / 20.0 = 3.0s.
            case DURATION -> "Time away: " + UpgradeEffects.maxBondFor(level) / 20.0 + "s";
            case RECHARGE -> "Recharge: 1 tick / " + UpgradeEffects.regenIntervalFor(level) + " ticks";
            case VORTEX -> level >= 1 ? "Vortex unlocked" : "Vortex locked";
        };
    }
}
