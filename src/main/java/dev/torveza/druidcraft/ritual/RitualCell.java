package dev.torveza.druidcraft.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A single cell in a recipe grid.
 *
 * <p>Four roles:
 * <ul>
 *   <li>{@link Type#DUST} — block must equal the dust block.
 *   <li>{@link Type#SUBJECT} — the central subject, matched by tag.
 *   <li>{@link Type#IGNORED} — any block is accepted.
 *   <li>{@link Type#REAGENT} — matched by block or tag, with a Y offset and
 *       a {@code consumed} flag.
 * </ul>
 */
public class RitualCell {

    public enum Type { DUST, REAGENT, SUBJECT, IGNORED }

    private final Type type;
    @Nullable private final Block block;
    @Nullable private final TagKey<Block> tag;
    private final int yOffset;
    private final boolean consumed;

    private RitualCell(Type type, @Nullable Block block, @Nullable TagKey<Block> tag,
                       int yOffset, boolean consumed) {
        this.type = type;
        this.block = block;
        this.tag = tag;
        this.yOffset = yOffset;
        this.consumed = consumed;
    }

    /**
     * Dust cells count as consumed, while ignored and subject cells never do.
     */
    public static RitualCell dust() {
        return new RitualCell(Type.DUST, null, null, 0, true);
    }

    public static RitualCell ignored() {
        return new RitualCell(Type.IGNORED, null, null, 0, false);
    }

    public static RitualCell subject(TagKey<Block> saplingTag) {
        return new RitualCell(Type.SUBJECT, null, saplingTag, 0, false);
    }

    public static RitualCell reagent(Block block) {
        return new RitualCell(Type.REAGENT, block, null, 0, true);
    }

    public static RitualCell reagent(TagKey<Block> tag) {
        return new RitualCell(Type.REAGENT, null, tag, 0, true);
    }

    /**
     * Unlike reagent(...), which fixes yOffset 0 and consumed true, the reagentAt factories let
     * the caller choose both.
     */
    public static RitualCell reagentAt(Block block, int yOffset, boolean consumed) {
        return new RitualCell(Type.REAGENT, block, null, yOffset, consumed);
    }

    public static RitualCell reagentAt(TagKey<Block> tag, int yOffset, boolean consumed) {
        return new RitualCell(Type.REAGENT, null, tag, yOffset, consumed);
    }

    public Type type() { return type; }
    public int yOffset() { return yOffset; }
    public boolean consumed() { return consumed; }

    /**
     * Test whether the block {@code yOffset} above {@code planePos} satisfies
     * this cell's constraint. {@code dustBlock} is the block required for
     * {@link Type#DUST} cells.
     */
    public boolean matches(ServerLevel level, BlockPos planePos, Block dustBlock) {
        // Returns before reading the world, so an ignored cell never looks up a block.
        if (type == Type.IGNORED) return true;
        // Dust, subject and ignored cells always have yOffset 0, so only reagents are tested above
        // the plane.
        BlockPos target = planePos.m_6630_(yOffset);
        BlockState state = level.m_8055_(target);
        return switch (type) {
            case DUST -> state.m_60713_(dustBlock);
            // A block takes precedence over a tag. Subject cells have only a tag, and a cell with
            // neither never matches.
            case SUBJECT, REAGENT -> {
                if (block != null) yield state.m_60713_(block);
                if (tag != null) yield state.m_204336_(tag);
                yield false;
            }
            // Unreachable because of the early return above, but the switch expression has to
            // cover every constant.
            case IGNORED -> true;
        };
    }
}
