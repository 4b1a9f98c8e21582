package dev.torveza.druidcraft.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Grows a sapling into a tree on demand. */
public final class TreeGrowth {

    private TreeGrowth() { }

    /**
     * Grows the sapling into its tree.
     * Some saplings get a particular structure:
     * <ul>
     *   <li>oak: vanilla {@code fancy_oak} configured feature</li>
     *   <li>dark oak: hand-built small dark oak with boughs in all four directions</li>
     * </ul>
     * Other saplings use their own growth.
     *
     * @return {@code true} if a tree grew.
     */
    public static boolean growTree(ServerLevel level, BlockPos pos, BlockState saplingState) {
        // Oak and dark oak are handled before the generic path, so their own sapling growth never
        // runs here.
        if (saplingState.m_60713_(Blocks.f_50746_)) {
            return growFancyOak(level, pos, saplingState);
        }
        if (saplingState.m_60713_(Blocks.f_50751_)) {
            // The hand-built tree places its logs unconditionally, so it always reports success.
            growMiniDarkOak(level, pos, level.m_213780_());
            return true;
        }
        if (saplingState.m_60734_() instanceof SaplingBlock sapling) {
            if (saplingState.m_61138_(SaplingBlock.f_55973_)
                    && saplingState.m_61143_(SaplingBlock.f_55973_) == 0) {
                // A stage 0 sapling would only advance to stage 1, so raise it first to grow the tree now.
                saplingState = saplingState.m_61124_(SaplingBlock.f_55973_, 1);
                // Written to the level before growing, so the growth call sees the raised stage.
                level.m_46597_(pos, saplingState);
            }
            sapling.m_222000_(level, pos, saplingState, level.m_213780_());
            // Success means the block at pos is no longer the sapling's block. A sapling that
            // stays in place counts as failure.
            return !level.m_8055_(pos).m_60713_(saplingState.m_60734_());
        }
        // Non-sapling states are left untouched.
        return false;
    }

    private static boolean growFancyOak(ServerLevel level, BlockPos pos, BlockState saplingState) {
        Holder<ConfiguredFeature<?, ?>> holder = level.m_9598_()
                .m_175515_(Registries.f_256911_)
                .m_203636_(TreeFeatures.f_195130_)
                .orElse(null);
        // A missing registry entry fails quietly, leaving the sapling in place.
        if (holder == null) {
            return false;
        }
        ConfiguredFeature<?, ?> feature = holder.m_203334_();
        // Clear the sapling, leaving behind any fluid it held.
        BlockState clearedState = level.m_6425_(pos).m_76188_();
        level.m_7731_(pos, clearedState, 4);
        if (feature.m_224953_(level, level.m_7726_().m_8481_(), level.m_213780_(), pos)) {
            return true;
        }
        // Put the sapling back if the tree failed to place.
        level.m_7731_(pos, saplingState, 4);
        return false;
    }

    private static void growMiniDarkOak(ServerLevel level, BlockPos center, RandomSource random) {
        BlockState logY = Blocks.f_50004_.m_49966_();
        BlockState logX = logY.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X);
        BlockState logZ = logY.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z);
        // The trunk is five logs tall counting the sapling's spot. The crown is the top log, four
        // above the sapling.
        int trunkHeight = 4;
        // Trunk: the sapling's spot plus trunkHeight logs above it.
        level.m_46597_(center, logY);
        for (int y = 1; y <= trunkHeight; y++) {
            level.m_46597_(center.m_6630_(y), logY);
        }
        BlockPos crown = center.m_6630_(trunkHeight);
        // Leader rising straight up from the crown.
        BlockPos leaderTip = growLimb(level, random, crown, 0, 1, 0, logY, 2 + random.m_188503_(2), true);
        // Leaf part:
        placeLeafTuft(level, random, leaderTip.m_7494_(), 1);
        // Small tendrils from bottom of each leaf tuft.
        growDroopingTendrils(level, random, leaderTip.m_7494_(), 1);
        // One bough in each horizontal direction, each with its own tuft at the tip.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Horizontal logs lie along the bough's axis.
            BlockState outLog = (dir.m_122434_() == Direction.Axis.Z) ? logZ : logX;
            // Each bough runs 1 to 2 logs out and then 2 to 4 up. Logs overwrite whatever is
            // there, unlike leaves, which only fill cells that pass the emptiness check.
            BlockPos elbow = growLimb(level, random, crown, dir.m_122429_(), 0, dir.m_122431_(),
                    outLog, 1 + random.m_188503_(2), false);
            // Then the bough turns upward.
            BlockPos tip = growLimb(level, random, elbow, 0, 1, 0, logY, 2 + random.m_188503_(3), true);
            // Same tuft and tendrils at the bough's tip.
            placeLeafTuft(level, random, tip.m_7494_(), random.m_188499_() ? 1 : 2);
            growDroopingTendrils(level, random, tip.m_7494_(), 1);
        }
    }

    /** Lays a straight run of logs in one direction, optionally scattering leaves beside it; returns the last log position. */
    private static BlockPos growLimb(ServerLevel level, RandomSource random, BlockPos from,
                                     int dx, int dy, int dz, BlockState log, int length,
                                     boolean scatterLeaves) {
        BlockState leaf = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        BlockPos pos = from;
        // The first log goes one step past from, never on it, so chaining from the crown or an
        // elbow does not rewrite that log. With length 0, from is returned unchanged.
        for (int i = 0; i < length; i++) {
            pos = pos.m_7918_(dx, dy, dz);
            level.m_46597_(pos, log);
            // Now and then a leaf beside the limb
            if (scatterLeaves && random.m_188501_() < 0.35f) {
                BlockPos leafPos = pos.m_121945_(Direction.Plane.HORIZONTAL.m_235690_(random));
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, leaf);
                }
            }
        }
        return pos;
    }

    /**
     * Ragged leaf blob: an ellipsoid of {@code radius} around
     * {@code tipCenter}, squashed on the y axis, with roughly half of its cells randomly left out.
     */
    private static void placeLeafTuft(ServerLevel level, RandomSource random, BlockPos tipCenter, int radius) {
        BlockState leaf = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        // The y axis is scaled by 1.4 against a limit of radius + 0.3. Radius 1 keeps only the dy
        // = 0 layer, as a plus of five cells, because corners at 1.41 fall outside. Radius 2 spans
        // three layers, dy -1 to 1.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // ellipsoid radius first, then random dropouts.
                    double dist = Math.sqrt(dx * dx + dy * dy * 1.4 * 1.4 + dz * dz);
                    if (dist > radius + 0.3) {
                        continue; // outside the tuft
                    }
                    // Each cell inside the ellipsoid is kept with probability 0.45.
                    if (random.m_188501_() < 0.55f) {
                        continue;
                    }
                    BlockPos pos = tipCenter.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60795_()) {
                        level.m_46597_(pos, leaf);
                    }
                }
            }
        }
    }

    /** Hangs short leaf strands below the lowest leaf of randomly chosen columns around the blob. */
    private static void growDroopingTendrils(ServerLevel level, RandomSource random, BlockPos blobCenter, int radius) {
        BlockState leaf = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
        // Columns extend one past the radius, a 5x5 area for radius 1, so the outer ring can pick
        // up scattered limb leaves or a wider tuft.
        for (int dx = -radius - 1; dx <= radius + 1; dx++) {
            for (int dz = -radius - 1; dz <= radius + 1; dz++) {
                if (random.m_188501_() < 0.55f) {
                    continue; // this column gets no strand
                }
                // Find the lowest leaf in this column.
                int lowestLeafY = Integer.MIN_VALUE;
                // Scanning upward from the bottom, the first leaf found is the lowest one within
                // radius of the centre.
                for (int dy = -radius; dy <= radius; dy++) {
                    BlockPos p = blobCenter.m_7918_(dx, dy, dz);
                    // Matches the same leaf block this class places.
                    if (level.m_8055_(p).m_60713_(Blocks.f_50055_)) {
                        lowestLeafY = p.m_123342_();
                        break;
                    }
                }
                if (lowestLeafY == Integer.MIN_VALUE) {
                    continue;
                }
                int length = 1 + random.m_188503_(3); // 1 to 3 blocks hanging
                for (int i = 1; i <= length; i++) {
                    BlockPos hang = new BlockPos(blobCenter.m_123341_() + dx, lowestLeafY - i, blobCenter.m_123343_() + dz);
                    // A strand stops at the first cell that fails the emptiness check, so it never
                    // passes through existing blocks.
                    if (!level.m_8055_(hang).m_60795_()) {
                        break;
                    }
                    level.m_46597_(hang, leaf);
                }
            }
        }
    }
}
