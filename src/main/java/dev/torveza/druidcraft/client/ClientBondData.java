package dev.torveza.druidcraft.client;

/**
 * Client-side copy of the bond bar state drawn on the HUD: current and
 * maximum ticks and whether the bar is shown.
 */
public class ClientBondData {

    private static volatile int currentTicks = 0;
    /**
     * Starts at 1 and is clamped to at least 1 in set, so the HUD's current/max division never
     * divides by zero.
     */
    private static volatile int maxTicks = 1;
    private static volatile boolean visible = false;

    public static void set(int current, int max, boolean vis) {
        // Current is not bounded here and may exceed max or be negative; the HUD clamps the
        // resulting fraction to 0..1.
        currentTicks = current;
        maxTicks = Math.max(1, max);
        visible = vis;
    }

    public static int current() {
        return currentTicks;
    }

    public static int max() {
        return maxTicks;
    }

    public static boolean visible() {
        return visible;
    }
}
