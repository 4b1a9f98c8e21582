package dev.torveza.druidcraft.ritual;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Definition of one ritual: an id, a canvas shape, the tag the central
 * subject must match, the reagents placed in the shape's reagent slots and
 * the output block.
 */
public class Ritual {

    /**
     * Cells of the 5x5 grid that hold verdant dust, as {row, column}. The
     * corners, the center and the four arm cells are left out. Row maps to
     * the Z offset and column to the X offset, each minus 2 from the center.
     */
    public static final int[][] DUST_CELLS = {
            {0, 1}, {0, 2}, {0, 3},
            {1, 0}, {1, 1},         {1, 3}, {1, 4},
            {2, 0},                 {2, 4},
            {3, 0}, {3, 1},         {3, 3}, {3, 4},
            {4, 1}, {4, 2}, {4, 3},
    };

    // {z, x} offsets of the four cardinal arms next to the center.
    public static final int[][] ARM_OFFSETS = {{-1, 0}, {1, 0}, {0, 1}, {0, -1}};

    private final String id;
    private final RitualShape shape;
    private final TagKey<Block> subjectTag;
    /**
     * The reagents list is stored exactly as passed, so changes the caller makes to it later show
     * up here.
     */
    private final List<Reagent> reagents;
    private final Block output;

    /**
     * One reagent slot. It is matched either by {@code block} or by
     * {@code tag}, and carries a Y offset and a {@code consumed} flag.
     */
    public static class Reagent {
        @Nullable final Block block;
        @Nullable final TagKey<Block> tag;
        final int yOffset;
        final boolean consumed;

        private Reagent(@Nullable Block block, @Nullable TagKey<Block> tag, int yOffset, boolean consumed) {
            this.block = block;
            this.tag = tag;
            this.yOffset = yOffset;
            this.consumed = consumed;
        }

        /**
         * Both single-argument factories give yOffset 0 and consumed true.
         */
        public static Reagent of(Block block) { return new Reagent(block, null, 0, true); }
        public static Reagent of(TagKey<Block> tag) { return new Reagent(null, tag, 0, true); }
        public static Reagent at(Block block, int yOffset, boolean consumed) {
            return new Reagent(block, null, yOffset, consumed);
        }

        /**
         * A block takes precedence over a tag, and a reagent with neither never matches.
         */
        public boolean matches(BlockState state) {
            if (block != null) return state.m_60713_(block);
            if (tag != null) return state.m_204336_(tag);
            return false;
        }
        public int yOffset() { return yOffset; }
        public boolean consumed() { return consumed; }
    }

    public Ritual(String id, TagKey<Block> subjectTag, List<Reagent> reagents, Block output) {
        // Defaults the shape to FIVE_BY_FIVE.
        this(id, RitualShape.FIVE_BY_FIVE, subjectTag, reagents, output);
    }

    public Ritual(String id, RitualShape shape, TagKey<Block> subjectTag, List<Reagent> reagents, Block output) {
        // Fewer reagents than slots, or none at all, is accepted; only more reagents than slots is
        // rejected, before any field is set.
        if (reagents.size() > shape.reagentOffsets().size()) {
            throw new IllegalArgumentException("Ritual " + id + " has more reagents (" + reagents.size()
                    + ") than its shape has slots (" + shape.reagentOffsets().size() + ")");
        }
        this.id = id;
        this.shape = shape;
        this.subjectTag = subjectTag;
        this.reagents = reagents;
        this.output = output;
    }

    public String id() { return id; }
    public RitualShape shape() { return shape; }
    public TagKey<Block> subjectTag() { return subjectTag; }
    public List<Reagent> reagents() { return reagents; }
    public Block output() { return output; }
}
