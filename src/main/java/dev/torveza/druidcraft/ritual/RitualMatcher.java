package dev.torveza.druidcraft.ritual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Shape-aware ritual matcher. Given the clicked center and a list of
 * candidate rituals, finds the one whose dust-cell layout is intact around
 * the center AND whose reagent slots match the server state.
 *
 * Slots in the reagent layout can match consumed or catalyst reagents. If
 * the server state also has a block in a slot NOT covered by any ritual
 * reagent, the ritual does not match and a nearMiss is reported so the
 * player sees which extra stuff broke the pattern.
 */
public class RitualMatcher {

    /**
     * consumedReagentCells holds only the slots claimed by reagents whose consumed() is true.
     */
    public record Match(Ritual ritual, BlockPos center, List<BlockPos> consumedReagentCells) {}
    /** Reported when a dust ring was valid but no ritual fully matched. */
    public record NearMiss(Ritual ritual, List<BlockPos> wrongArmCells) {}

    /**
     * dustOk is true when any candidate's ring was intact, even if no ritual matched. nearMiss is
     * set only in that case.
     */
    public record Result(
            @Nullable Match match,
            @Nullable NearMiss nearMiss,
            boolean dustOk
    ) {
        @Nullable public Match match() { return match; }
        @Nullable public NearMiss nearMiss() { return nearMiss; }
    }

    /**
     * Attempt to find a ritual pattern around the clicked block.
     *
     * @param dustBlock the block to look for in the dust ring
     */
    public static Result match(ServerLevel level, BlockPos clicked, Block dustBlock, List<Ritual> rituals) {
        boolean anyDustOk = false;
        @Nullable NearMiss bestNearMiss = null;

        // The first ritual that fully matches is returned at once, so list order decides between
        // rituals whose layouts overlap.
        for (Ritual ritual : rituals) {
            RitualShape shape = ritual.shape();
            // Step 1: dust ring intact?
            if (!dustRingIntact(level, clicked, dustBlock, shape)) continue;
            anyDustOk = true;

            // Step 2: attempt to satisfy all reagents against the rune positions.
            List<BlockPos> slotPositions = new ArrayList<>(shape.reagentOffsets().size());
            List<BlockState> slotStates = new ArrayList<>(shape.reagentOffsets().size());
            for (int[] slot : shape.reagentOffsets()) {
                BlockPos pos = clicked.m_7918_(slot[1], 0, slot[0]);
                slotPositions.add(pos);
                // Slot states are read once per ritual. Reagents with a yOffset read the block
                // above or below the slot again.
                slotStates.add(level.m_8055_(pos));
            }

            MatchAttempt attempt = tryRitual(level, ritual, slotPositions, slotStates);
            if (attempt.matched) {
                return new Result(
                        new Match(ritual, clicked, attempt.consumedCells),
                        null, true);
            }
            // The strict < keeps the earlier ritual when two candidates have the same number of
            // wrong cells.
            if (bestNearMiss == null || attempt.wrongCells.size() < bestNearMiss.wrongArmCells().size()) {
                bestNearMiss = new NearMiss(ritual, attempt.wrongCells);
            }
        }
        return new Result(null, bestNearMiss, anyDustOk);
    }

    private static boolean dustRingIntact(ServerLevel level, BlockPos clicked, Block dustBlock, RitualShape shape) {
        for (int[] d : shape.dustCells()) {
            BlockPos pos = clicked.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(dustBlock)) return false;
        }
        return true;
    }

    private static class MatchAttempt {
        boolean matched;
        List<BlockPos> consumedCells = new ArrayList<>();
        List<BlockPos> wrongCells = new ArrayList<>();
    }

    private static MatchAttempt tryRitual(ServerLevel level, Ritual ritual,
                                          List<BlockPos> slotPositions,
                                          List<BlockState> slotStates) {
        MatchAttempt out = new MatchAttempt();
        int slotCount = slotStates.size();
        boolean[] used = new boolean[slotCount];

        // Greedy matching: each reagent takes the first unused slot it accepts, with no
        // backtracking. A broad reagent listed early can take a slot that a later, narrower
        // reagent needed, so the order in reagents() matters.
        for (Ritual.Reagent reagent : ritual.reagents()) {
            int found = -1;
            for (int i = 0; i < slotCount; i++) {
                if (used[i]) continue;
                BlockState check;
                if (reagent.yOffset() == 0) {
                    check = slotStates.get(i);
                } else {
                    // A slot claimed this way counts as used, so the block in the slot itself is
                    // not checked in the leftover pass below.
                    check = level.m_8055_(slotPositions.get(i).m_6630_(reagent.yOffset()));
                }
                if (reagent.matches(check)) {
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                out.matched = false;
                // Which slots ARE filled but unmatched? Those are the "wrong" reagents.
                for (int i = 0; i < slotCount; i++) {
                    // On failure, every occupied slot is reported, including slots that already
                    // satisfied earlier reagents.
                    if (!slotStates.get(i).m_60795_()) out.wrongCells.add(slotPositions.get(i));
                }
                return out;
            }
            used[found] = true;
            if (reagent.consumed()) out.consumedCells.add(slotPositions.get(found));
        }

        // Any occupied slot left unclaimed by a reagent fails the match, even if every reagent was
        // found.
        for (int i = 0; i < slotCount; i++) {
            if (used[i]) continue;
            if (!slotStates.get(i).m_60795_()) {
                out.matched = false;
                out.wrongCells.add(slotPositions.get(i));
            }
        }
        if (!out.wrongCells.isEmpty()) {
            out.matched = false;
            return out;
        }
        out.matched = true;
        return out;
    }

    /** Absolute positions of the dust cells around the center for the default shape (the dust a cast scorches). */
    public static List<BlockPos> dustCells(BlockPos center) {
        return dustCells(center, RitualShape.FIVE_BY_FIVE);
    }

    /** Absolute positions of the dust cells for the given shape. */
    public static List<BlockPos> dustCells(BlockPos center, RitualShape shape) {
        List<BlockPos> out = new ArrayList<>(shape.dustCells().size());
        for (int[] d : shape.dustCells()) {
            out.add(center.m_7918_(d[1], 0, d[0]));
        }
        return out;
    }
}
