/*
 * Runs timed growth windows. begin records a level and a centre. tick is called once per game tick
 * for each level and advances only that level's windows, bonemealing the crops and saplings around
 * each centre every PULSE_INTERVAL_TICKS until DURATION_TICKS run out. A pulse scans the loaded
 * chunks that overlap a circle of RADIUS blocks, Y_PADDING layers above and below the centre, and
 * stops once MAX_PLANTS_PER_PULSE plants have grown.
 */
package dev.torveza.druidcraft.ritual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

public class StormcallManager {

    /**
     * Public so the ritual can run its storm for the same span as the growth window.
     */
    public static final int DURATION_TICKS = 2400;
    private static final int PULSE_INTERVAL_TICKS = 100;
    private static final int RADIUS = 24;
    private static final int Y_PADDING = 5;
    // Caps the work done in a single pulse.
    private static final int MAX_PLANTS_PER_PULSE = 256;

    /**
     * One growth window. ticksUntilPulse starts at 0, so the first pulse fires on the window's
     * first tick.
     */
    private static final class Working {
        final ServerLevel level;
        final BlockPos center;
        int ticksRemaining = DURATION_TICKS;
        int ticksUntilPulse = 0;

        Working(ServerLevel level, BlockPos center) {
            this.level = level;
            this.center = center;
        }
    }

    /**
     * Windows are never merged: calling begin twice at the same centre gives two entries, and both
     * pulse.
     */
    private final List<Working> active = new ArrayList<>();

    public void begin(ServerLevel level, BlockPos saplingPos) {
        active.add(new Working(level, saplingPos));
    }

    public void tick(ServerLevel level) {
        Iterator<Working> it = active.iterator();
        while (it.hasNext()) {
            Working w = it.next();
            if (w.level != level) {
                continue;
            }
            // Pulses land on ticks 1, 101, 201 and so on up to 2301 of a window, 24 in all, before
            // ticksRemaining reaches 0 on tick 2400.
            if (w.ticksUntilPulse <= 0) {
                pulseBonemeal(level, w.center);
                w.ticksUntilPulse = PULSE_INTERVAL_TICKS;
            }
            w.ticksUntilPulse--;
            w.ticksRemaining--;
            if (w.ticksRemaining <= 0) {
                // Removing through the iterator lets expired windows leave the list during
                // iteration without a ConcurrentModificationException.
                it.remove();
            }
        }
    }

    private void pulseBonemeal(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        // The arithmetic shift floors toward negative infinity, so chunk indices are right for
        // negative coordinates; with centre x 10 the range is (-14 >> 4) = -1 to (34 >> 4) = 2.
        int minChunkX = (center.m_123341_() - RADIUS) >> 4;
        int maxChunkX = (center.m_123341_() + RADIUS) >> 4;
        int minChunkZ = (center.m_123343_() - RADIUS) >> 4;
        int maxChunkZ = (center.m_123343_() + RADIUS) >> 4;
        int radiusSq = RADIUS * RADIUS;
        // Scan a thin slab around the centre, kept within the build height
        int minY = Math.max(level.m_141937_(), center.m_123342_() - Y_PADDING);
        int maxY = Math.min(level.m_151558_() - 1, center.m_123342_() + Y_PADDING);
        int grown = 0;
        outer:
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                if (!level.m_7232_(cx, cz)) {
                    continue;
                }
                int baseX = cx << 4;
                int baseZ = cz << 4;
                for (int lx = 0; lx < 16; lx++) {
                    for (int lz = 0; lz < 16; lz++) {
                        int x = baseX + lx;
                        int z = baseZ + lz;
                        int dx = x - center.m_123341_();
                        int dz = z - center.m_123343_();
                        // Columns inside the chunk squares but outside the circle are skipped; a
                        // corner at dx = dz = 24 gives 1152, over the 576 limit.
                        if (dx * dx + dz * dz > radiusSq) {
                            continue;
                        }
                        for (int y = minY; y <= maxY; y++) {
                            BlockPos pos = new BlockPos(x, y, z);
                            if (bonemeal(level, random, pos)) {
                                // Only successful growths count toward the cap, and chunks with
                                // lower x are scanned first, so they win when the cap is reached.
                                if (++grown >= MAX_PLANTS_PER_PULSE) {
                                    break outer;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean bonemeal(ServerLevel level, RandomSource random, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Only crops and saplings qualify, even though other blocks also accept bonemeal.
        if (!(state.m_60734_() instanceof CropBlock) && !(state.m_60734_() instanceof SaplingBlock)) {
            return false;
        }
        // Binds the block as bonemealable; a crop or sapling that isn't one is skipped.
        if (!(state.m_60734_() instanceof BonemealableBlock bonemealable)) {
            return false;
        }
        // Passing false asks on the server side; a plant that is not a valid target fails here and
        // does not count toward the cap.
        if (!bonemealable.m_7370_(level, pos, state, false)) {
            return false;
        }
        bonemealable.m_214148_(level, random, pos, state);
        // Growth particles at the plant
        level.m_46796_(1505, pos, 0);
        return true;
    }
}
