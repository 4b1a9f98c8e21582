/*
 * Stores an entity's crop-harvest assignment in a compound nested inside the entity's persistent
 * data: an assigned flag, two corners kept as six ints, and a separate goal-attached flag. assign
 * writes the flag and corners, getArea rebuilds the corners only while the flag is set, and clear
 * only turns the flag off. Readers fetch the compound without creating it, while writers create it
 * on first use.
 */
package dev.torveza.druidcraft.task;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * Persists the Harvest Crops task assignment on the entity's persistent NBT
 * under a mod-namespaced key. The {@code GoalAttached} flag is tracked
 * separately from the assignment itself.
 */
public final class HarvestCropsTaskData {

    private HarvestCropsTaskData() {}

    /** Harvest region bounds. */
    public record Area(BlockPos min, BlockPos max) {}

    /**
     * All task fields sit under this one key, so renaming it leaves data already saved on entities
     * unread.
     */
    private static final String ROOT = "druidicdreams_harvest_task";
    private static final String TAG_ASSIGNED = "Assigned";
    private static final String TAG_GOAL_ATTACHED = "GoalAttached";
    private static final String TAG_MIN_X = "MinX";
    private static final String TAG_MIN_Y = "MinY";
    private static final String TAG_MIN_Z = "MinZ";
    private static final String TAG_MAX_X = "MaxX";
    private static final String TAG_MAX_Y = "MaxY";
    private static final String TAG_MAX_Z = "MaxZ";

    public static boolean isAssigned(Entity entity) {
        return root(entity, false).m_128471_(TAG_ASSIGNED);
    }

    /**
     * Corners are stored exactly as given, with no check that min lies below max on each axis.
     */
    public static void assign(Entity entity, BlockPos min, BlockPos max) {
        CompoundTag tag = root(entity, true);
        tag.m_128379_(TAG_ASSIGNED, true);
        tag.m_128405_(TAG_MIN_X, min.m_123341_());
        tag.m_128405_(TAG_MIN_Y, min.m_123342_());
        tag.m_128405_(TAG_MIN_Z, min.m_123343_());
        tag.m_128405_(TAG_MAX_X, max.m_123341_());
        tag.m_128405_(TAG_MAX_Y, max.m_123342_());
        tag.m_128405_(TAG_MAX_Z, max.m_123343_());
    }

    public static void clear(Entity entity) {
        // Only the assigned flag is turned off; the stored corners and the GoalAttached flag are
        // left in place.
        root(entity, true).m_128379_(TAG_ASSIGNED, false);
    }

    @Nullable
    public static Area getArea(Entity entity) {
        CompoundTag tag = root(entity, false);
        // A cleared entity yields null here even though its old corners are still present in the
        // compound.
        if (!tag.m_128471_(TAG_ASSIGNED)) return null;
        BlockPos min = new BlockPos(
                tag.m_128451_(TAG_MIN_X),
                tag.m_128451_(TAG_MIN_Y),
                tag.m_128451_(TAG_MIN_Z));
        BlockPos max = new BlockPos(
                tag.m_128451_(TAG_MAX_X),
                tag.m_128451_(TAG_MAX_Y),
                tag.m_128451_(TAG_MAX_Z));
        return new Area(min, max);
    }

    public static boolean hasGoalAttached(Entity entity) {
        return root(entity, false).m_128471_(TAG_GOAL_ATTACHED);
    }

    public static void markGoalAttached(Entity entity) {
        // This class only ever sets this flag to true, and clear does not reset it.
        root(entity, true).m_128379_(TAG_GOAL_ATTACHED, true);
    }

    /**
     * Writers pass true so the compound is inserted before they write into it; readers pass false,
     * so a query alone never adds anything to the persistent data.
     */
    private static CompoundTag root(Entity entity, boolean createIfMissing) {
        CompoundTag persistent = entity.getPersistentData();
        if (!persistent.m_128441_(ROOT) && createIfMissing) {
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }
}
