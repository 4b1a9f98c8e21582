package dev.torveza.druidcraft.ritual;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas of a ritual: which cells around the center must carry dust and which cells are the
 * reagent slots. Every offset is a {z, x} pair already relative to the center, so callers apply
 * it as {@code center.offset(d[1], 0, d[0])} with no shift. The center itself is never a dust
 * cell or a reagent slot, and neither are the four corners of the square.
 *
 * <ul>
 *   <li>{@link #FIVE_BY_FIVE} — {@link Ritual#DUST_CELLS} moved to the center, with the four
 *       {@link Ritual#ARM_OFFSETS} next to the center as slots.</li>
 *   <li>{@link #SEVEN_BY_SEVEN} — a dust border on the outer ring, with four arms two cells out.
 *       The four cells next to the center belong to neither list; stormcall puts its bone blocks
 *       there.</li>
 *   <li>{@link #NINE_BY_NINE} — a dust border on the outer ring, with eight slots: four arms
 *       three cells out and four diagonals two cells out.</li>
 * </ul>
 */
public enum RitualShape {

    FIVE_BY_FIVE(shifted(Ritual.DUST_CELLS, -2), List.of(Ritual.ARM_OFFSETS)),

    SEVEN_BY_SEVEN(border(3), List.of(
            new int[]{-2, 0}, new int[]{2, 0}, new int[]{0, 2}, new int[]{0, -2})),

    NINE_BY_NINE(border(4), List.of(
            new int[]{-3, 0}, new int[]{3, 0}, new int[]{0, 3}, new int[]{0, -3},
            new int[]{-2, -2}, new int[]{-2, 2}, new int[]{2, -2}, new int[]{2, 2}));

    private final List<int[]> dustCells;
    private final List<int[]> reagentOffsets;

    RitualShape(List<int[]> dustCells, List<int[]> reagentOffsets) {
        this.dustCells = dustCells;
        this.reagentOffsets = reagentOffsets;
    }

    /** {z, x} offsets from the center of every cell that must hold dust, row by row. */
    public List<int[]> dustCells() { return dustCells; }

    /**
     * {z, x} offsets from the center of the reagent slots. The order is fixed, since callers
     * that claim slots greedily take the first one that fits.
     */
    public List<int[]> reagentOffsets() { return reagentOffsets; }

    /** Each {row, column} cell with {@code by} added to both, keeping the order. */
    private static List<int[]> shifted(int[][] cells, int by) {
        List<int[]> out = new ArrayList<>(cells.length);
        for (int[] cell : cells) {
            out.add(new int[]{cell[0] + by, cell[1] + by});
        }
        return List.copyOf(out);
    }

    /**
     * The outer ring of a square of half-width {@code half}, row by row, without its four
     * corners. For half-width 3 that is 20 cells.
     */
    private static List<int[]> border(int half) {
        List<int[]> out = new ArrayList<>(8 * half - 4);
        for (int z = -half; z <= half; z++) {
            for (int x = -half; x <= half; x++) {
                boolean onRing = Math.abs(z) == half || Math.abs(x) == half;
                boolean corner = Math.abs(z) == half && Math.abs(x) == half;
                if (onRing && !corner) out.add(new int[]{z, x});
            }
        }
        return List.copyOf(out);
    }
}
