/*
 * Drives an awakened sheep that harvests ripe crops inside its assigned area and replants them.
 * Each tick m_8037_ takes the first branch that applies. If an eat countdown is running, the sheep
 * is frozen and the harvest happens at the countdown's midpoint. If there is a crop target, it is
 * rechecked and approached until the sheep is close enough to eat. Otherwise a throttled scan of
 * the whole area runs, falling back to random wandering inside it. Movement sets the sheep's
 * velocity and facing directly toward a point.
 */
package dev.torveza.druidcraft.task;

import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Executes a crop-harvesting assignment on a sheep.
 *
 * <p>The sheep patrols the assigned area. When it finds a fully-grown crop in the area
 * it stops to eat and, halfway through, harvests: the drops are spawned and the block
 * resets to age 0.</p>
 *
 * <p>Persists across save/reload via {@link HarvestCropsTaskData}; re-attaches on sheep load.</p>
 */
public class HarvestCropsGoal extends Goal {
    /** Ticks the sheep stands still eating. */
    private static final int EAT_ANIMATION_TICKS = 40;
    /** Tick within the eat window where the harvest actually executes. */
    private static final int HARVEST_AT_TICK = EAT_ANIMATION_TICKS / 2;
    private static final double ARRIVE_DISTANCE_SQ = 1.1 * 1.1;
    private static final double APPROACH_SPEED = 0.18;
    private static final double WANDER_SPEED = 0.13;
    /** Ticks between rescanning the area for crops (used when idle). */
    private static final int RESCAN_INTERVAL = 60;
    private static final int WANDER_MIN_INTERVAL = 100;
    private static final int WANDER_MAX_INTERVAL = 180;

    private final Sheep sheep;
    @Nullable private BlockPos targetCrop;
    private int eatTicks;
    private int rescanCooldown;
    private double wanderX;
    private double wanderZ;
    private int wanderCooldown;

    public HarvestCropsGoal(Sheep sheep) {
        this.sheep = sheep;
        // Claiming MOVE and LOOK keeps other goals that need those flags from running at the same
        // time as this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public static void addTo(Sheep sheep) {
        sheep.f_21345_.m_25352_(2, new HarvestCropsGoal(sheep));
    }

    /** Re-attach after sheep entity is loaded from save if the data survived. */
    public static void reattachIfNeeded(Entity entity) {
        // The goal is added again whenever HarvestCropsTaskData.hasGoalAttached is true; whether
        // it actually runs is still decided by m_8036_.
        if (entity instanceof Sheep sheep && HarvestCropsTaskData.hasGoalAttached(sheep)) {
            addTo(sheep);
        }
    }

    @Override
    public boolean m_8036_() {
        // m_8045_ repeats this same test, so the goal stops on the first tick that either the TASK
        // state or the assignment is gone.
        return AwakenedData.getState(this.sheep) == AwakenState.TASK
                && HarvestCropsTaskData.isAssigned(this.sheep);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // Zeroing both cooldowns makes the first tick scan at once and, if nothing is found, pick
        // a fresh wander point instead of the old coordinates.
        this.targetCrop = null;
        this.eatTicks = 0;
        this.rescanCooldown = 0;
        this.wanderCooldown = 0;
    }

    @Override
    public void m_8041_() {
        this.targetCrop = null;
        this.eatTicks = 0;
        this.sheep.m_21573_().m_26573_();
        // Steering sets velocity directly, so the horizontal part is zeroed here to leave the
        // sheep with no push once the goal ends.
        this.sheep.m_20334_(0.0, this.sheep.m_20184_().f_82480_, 0.0);
    }

    @Override
    public void m_8037_() {
        HarvestCropsTaskData.Area area = HarvestCropsTaskData.getArea(this.sheep);
        if (area == null) return;

        // Eating: freeze in place, then harvest at the midpoint
        if (this.eatTicks > 0) {
            this.sheep.m_21573_().m_26573_();
            this.sheep.m_20334_(0.0, this.sheep.m_20184_().f_82480_, 0.0);
            // Worked timing: eatTicks starts at 40, so the harvest runs on the 20th eating tick,
            // as the count drops from 21 to 20. The sheep then stays frozen for 20 more ticks.
            this.eatTicks--;
            if (this.eatTicks == HARVEST_AT_TICK) {
                performHarvest();
            }
            return;
        }

        // Current target: approach it
        if (this.targetCrop != null) {
            BlockState state = this.sheep.m_9236_().m_8055_(this.targetCrop);
            if (isRipeCrop(state)) {
                double cx = this.targetCrop.m_123341_() + 0.5;
                double cy = this.targetCrop.m_123342_() + 0.5;
                double cz = this.targetCrop.m_123343_() + 0.5;
                // Arrival is measured in 3D to the block centre; 1.1 squared is 1.21, so the sheep
                // must be within about 1.1 blocks.
                if (this.sheep.m_20275_(cx, cy, cz) <= ARRIVE_DISTANCE_SQ) {
                    beginEating();
                } else {
                    steerToward(cx, cz, APPROACH_SPEED);
                }
                return;
            }
            // Target was harvested, broken or is no longer ripe; clear it immediately
            this.targetCrop = null;
            this.rescanCooldown = 0;
        }

        // No active target: periodically rescan (throttled to avoid expensive scanning)
        if (--this.rescanCooldown <= 0) {
            this.rescanCooldown = RESCAN_INTERVAL;
            this.targetCrop = findNearestRipeCrop(area);
        }

        if (this.targetCrop != null) return; // New target found, process next tick

        // No crops visible; wander within area
        wander(area);
    }

    // ----------------------------------------------------------------
    // Eating / harvesting
    // ----------------------------------------------------------------

    private void beginEating() {
        this.eatTicks = EAT_ANIMATION_TICKS;
        this.sheep.m_21573_().m_26573_();
        this.sheep.m_20334_(0.0, this.sheep.m_20184_().f_82480_, 0.0);
        // Entity event 10 plays the sheep's eating animation
        this.sheep.m_9236_().m_7605_(this.sheep, (byte) 10);
    }

    private void performHarvest() {
        // The target is taken and cleared first, with rescanCooldown at 0, so the sheep looks for
        // its next crop as soon as eating ends, even if this harvest is skipped.
        BlockPos pos = this.targetCrop;
        this.targetCrop = null;
        this.rescanCooldown = 0;
        if (pos == null) return;

        Level level = this.sheep.m_9236_();
        BlockState state = level.m_8055_(pos);
        // The block can change while the sheep eats, so ripeness is checked again; this check also
        // guarantees that the CropBlock cast below succeeds.
        if (!isRipeCrop(state)) return;

        CropBlock crop = (CropBlock) state.m_60734_();
        // The ripe state is passed to Block.m_49950_ before the block is replaced, so that call
        // acts on the grown crop rather than the replanted one.
        Block.m_49950_(state, level, pos);
        // Replant: reset the crop to age 0
        level.m_7731_(pos, crop.m_52289_(0), 2);
        level.m_5594_(null, pos, SoundEvents.f_11838_, SoundSource.NEUTRAL,
                0.8F, 0.9F + this.sheep.m_217043_().m_188501_() * 0.2F);
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    5, 0.25, 0.25, 0.25, 0.0);
        }
    }

    private static boolean isRipeCrop(BlockState state) {
        return state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state);
    }

    @Nullable
    private BlockPos findNearestRipeCrop(HarvestCropsTaskData.Area area) {
        Level level = this.sheep.m_9236_();
        BlockPos min = area.min();
        BlockPos max = area.max();
        BlockPos best = null;
        double bestDistSq = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
            for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                // m_46805_ is tested once per column at the area's bottom y; a column that fails
                // it is skipped whole, so none of its crops can be found.
                if (!level.m_46805_(new BlockPos(x, min.m_123342_(), z))) continue;
                // The cost of a scan is the full area volume: a 16 by 16 area that is 3 blocks
                // high reads 768 block states.
                for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                    cursor.m_122178_(x, y, z);
                    if (isRipeCrop(level.m_8055_(cursor))) {
                        double d = this.sheep.m_20275_(x + 0.5, y + 0.5, z + 0.5);
                        // The strict less-than keeps the first of several equally near crops, in
                        // x, then z, then y order.
                        if (d < bestDistSq) {
                            bestDistSq = d;
                            // best takes cursor.m_7949_() rather than cursor itself, because the
                            // loops keep reassigning cursor.
                            best = cursor.m_7949_();
                        }
                    }
                }
            }
        }
        return best;
    }

    // ----------------------------------------------------------------
    // Wander
    // ----------------------------------------------------------------

    private void wander(HarvestCropsTaskData.Area area) {
        double distSq = this.sheep.m_20275_(this.wanderX, this.sheep.m_20186_(), this.wanderZ);
        // The cooldown drops on every call. A new point is picked once it reaches 0, or when the
        // sheep is within about 0.7 blocks horizontally, since 0.5 is the squared limit.
        if (--this.wanderCooldown > 0 && !(distSq < 0.5)) {
            steerToward(this.wanderX, this.wanderZ, WANDER_SPEED);
            return;
        }
        pickWanderTarget(area);
    }

    private void pickWanderTarget(HarvestCropsTaskData.Area area) {
        RandomSource random = this.sheep.m_217043_();
        BlockPos min = area.min();
        BlockPos max = area.max();
        // Adding 1 to the span lets the point land anywhere over the edge blocks: with min x 10
        // and max x 14 the range runs from 10 up to, but not including, 15.
        this.wanderX = min.m_123341_() + random.m_188500_() * (max.m_123341_() - min.m_123341_() + 1);
        this.wanderZ = min.m_123343_() + random.m_188500_() * (max.m_123343_() - min.m_123343_() + 1);
        // m_188503_(80) gives 0 to 79, so the sheep heads for each wander point for 100 to 179
        // ticks.
        this.wanderCooldown = WANDER_MIN_INTERVAL
                + random.m_188503_(WANDER_MAX_INTERVAL - WANDER_MIN_INTERVAL);
    }

    private void steerToward(double x, double z, double speed) {
        double dx = x - this.sheep.m_20185_();
        double dz = z - this.sheep.m_20189_();
        double distSq = dx * dx + dz * dz;
        // Within about 0.32 blocks, since 0.1 is the squared limit, steering does nothing, which
        // also avoids dividing by a near-zero length.
        if (distSq < 0.1) return;
        double len = Math.sqrt(distSq);
        // The direction is normalised so that speed alone sets the pace. For example, dx 3 and dz
        // 4 give a length of 5, and at 0.18 that is a velocity of 0.108 by 0.144, with the
        // vertical part kept.
        this.sheep.m_20334_(dx / len * speed,
                this.sheep.m_20184_().f_82480_, dz / len * speed);
        this.sheep.m_146922_((float) (-Mth.m_14136_(dx, dz) * (180.0 / Math.PI)));
        this.sheep.m_21563_().m_24950_(x, this.sheep.m_20188_(), z,
                10.0F, this.sheep.m_8132_());
    }
}
