/*
 * Stores a chest-runner assignment in a sub-compound of an entity's persistent data, so it is
 * saved and reloaded with the entity. The assign methods write the Assigned flag, a mode ordinal
 * and one or two block positions. The position getters return null while Assigned is false, and
 * the destination getter also returns null unless the mode is MOVE. The filter item and the
 * GoalAttached flag are set and read separately, so assigning or clearing a task leaves them as
 * they were.
 */
package dev.torveza.druidcraft.task;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent server-side assignment data for fox chest runners.
 *
 * <p>Two modes:</p>
 * <ul>
 *   <li>{@link Mode#FETCH} — go pick up nearby items and deliver them to the chest.</li>
 *   <li>{@link Mode#MOVE} — navigate to the chest, grab items matching the filter (if any),
 *       carry them to the destination, repeat.</li>
 * </ul>
 */
public final class ChestRunnerTaskData {
    private static final String ROOT = "druidicdreams_chest_runner_task";
    private static final String TAG_ASSIGNED = "Assigned";
    private static final String TAG_GOAL_ATTACHED = "GoalAttached";
    private static final String TAG_MODE = "Mode";
    // Chest A (always present when assigned)
    private static final String TAG_CHEST_X = "ChestX";
    private static final String TAG_CHEST_Y = "ChestY";
    private static final String TAG_CHEST_Z = "ChestZ";
    // Chest B (present only in MOVE mode)
    private static final String TAG_DEST_X = "DestX";
    private static final String TAG_DEST_Y = "DestY";
    private static final String TAG_DEST_Z = "DestZ";
    // Item filter — resource-location string, absent means "take anything"
    private static final String TAG_FILTER_ITEM = "FilterItem";

    /**
     * Modes are saved by ordinal, so reordering or inserting constants changes what existing saved
     * entities read back.
     */
    public enum Mode { FETCH, MOVE }

    private ChestRunnerTaskData() {
    }

    // ----------------------------------------------------------------
    // Assignment queries
    // ----------------------------------------------------------------

    public static boolean isAssigned(Entity entity) {
        return root(entity, false).m_128471_(TAG_ASSIGNED);
    }

    /**
     * Only this method and assignMove set Assigned to true; each rewrites the mode and chest
     * position in the same call.
     */
    public static void assignFetch(Entity entity, BlockPos chest) {
        CompoundTag tag = root(entity, true);
        tag.m_128379_(TAG_ASSIGNED, true);
        tag.m_128405_(TAG_MODE, Mode.FETCH.ordinal());
        putPos(tag, TAG_CHEST_X, TAG_CHEST_Y, TAG_CHEST_Z, chest);
        // The destination keys are removed so that a fox switched from MOVE to FETCH keeps no old
        // destination in its data.
        tag.m_128473_(TAG_DEST_X);
        tag.m_128473_(TAG_DEST_Y);
        tag.m_128473_(TAG_DEST_Z);
    }

    public static void assignMove(Entity entity, BlockPos source, BlockPos dest) {
        CompoundTag tag = root(entity, true);
        tag.m_128379_(TAG_ASSIGNED, true);
        tag.m_128405_(TAG_MODE, Mode.MOVE.ordinal());
        putPos(tag, TAG_CHEST_X, TAG_CHEST_Y, TAG_CHEST_Z, source);
        putPos(tag, TAG_DEST_X, TAG_DEST_Y, TAG_DEST_Z, dest);
    }

    /**
     * Only the flag is reset; the positions, mode, filter and GoalAttached stay stored, and the
     * position getters hide them by returning null.
     */
    public static void clear(Entity entity) {
        root(entity, true).m_128379_(TAG_ASSIGNED, false);
    }

    public static Mode getMode(Entity entity) {
        int ordinal = root(entity, false).m_128451_(TAG_MODE);
        Mode[] values = Mode.values();
        // Any ordinal outside the enum falls back to FETCH: a stored 1 gives MOVE, while 2 or -1
        // give FETCH.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : Mode.FETCH;
    }

    @Nullable
    public static BlockPos getChestPos(Entity entity) {
        CompoundTag tag = root(entity, false);
        if (!tag.m_128471_(TAG_ASSIGNED)) return null;
        return getPos(tag, TAG_CHEST_X, TAG_CHEST_Y, TAG_CHEST_Z);
    }

    @Nullable
    public static BlockPos getDestPos(Entity entity) {
        CompoundTag tag = root(entity, false);
        // A destination is reported only for an assignment that is still active and in MOVE mode.
        if (!tag.m_128471_(TAG_ASSIGNED) || getMode(entity) != Mode.MOVE) return null;
        return getPos(tag, TAG_DEST_X, TAG_DEST_Y, TAG_DEST_Z);
    }

    // ----------------------------------------------------------------
    // Goal linkage
    // ----------------------------------------------------------------

    public static boolean hasGoalAttached(Entity entity) {
        // GoalAttached is separate from Assigned, and nothing in this class sets it back to false,
        // so clear leaves it as it was.
        return root(entity, false).m_128471_(TAG_GOAL_ATTACHED);
    }

    public static void markGoalAttached(Entity entity) {
        root(entity, true).m_128379_(TAG_GOAL_ATTACHED, true);
    }

    // ----------------------------------------------------------------
    // Item filter
    // ----------------------------------------------------------------

    public static boolean hasFilter(Entity entity) {
        return root(entity, false).m_128441_(TAG_FILTER_ITEM);
    }

    @Nullable
    public static Item getFilterItem(Entity entity) {
        CompoundTag tag = root(entity, false);
        if (!tag.m_128441_(TAG_FILTER_ITEM)) return null;
        // The filter is stored as a registry id string; an id that does not parse gives null,
        // which the goals treat as no filter.
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(TAG_FILTER_ITEM));
        return id == null ? null : BuiltInRegistries.f_257033_.m_7745_(id);
    }

    public static void setFilterItem(Entity entity, Item item) {
        CompoundTag tag = root(entity, true);
        // The item's registry id is written as a string, the same form getFilterItem parses back.
        tag.m_128359_(TAG_FILTER_ITEM, BuiltInRegistries.f_257033_.m_7981_(item).toString());
    }

    public static void clearFilterItem(Entity entity) {
        // Passing false means clearing a filter never creates the root compound for an entity that
        // has none.
        root(entity, false).m_128473_(TAG_FILTER_ITEM);
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private static void putPos(CompoundTag tag, String xKey, String yKey, String zKey, BlockPos pos) {
        tag.m_128405_(xKey, pos.m_123341_());
        tag.m_128405_(yKey, pos.m_123342_());
        tag.m_128405_(zKey, pos.m_123343_());
    }

    @Nullable
    private static BlockPos getPos(CompoundTag tag, String xKey, String yKey, String zKey) {
        // Only the X key decides whether a position exists; Y and Z are read without their own
        // presence check.
        if (!tag.m_128441_(xKey)) return null;
        return new BlockPos(tag.m_128451_(xKey), tag.m_128451_(yKey), tag.m_128451_(zKey));
    }

    /**
     * Queries pass false, so reading never adds the root compound to the entity. Writers pass
     * true, so the tag they fill is the one stored under ROOT.
     */
    private static CompoundTag root(Entity entity, boolean createIfMissing) {
        CompoundTag persistent = entity.getPersistentData();
        if (!persistent.m_128441_(ROOT) && createIfMissing) {
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }
}
