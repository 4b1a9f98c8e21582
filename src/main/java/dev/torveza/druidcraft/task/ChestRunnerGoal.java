package dev.torveza.druidcraft.task;

import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Executes a chest runner assignment on a fox.
 *
 * <p><b>FETCH mode:</b> phase 1 — claims a nearby {@link ItemEntity}, picks it up, delivers it to
 * the assigned chest. phase 2 (no items nearby) — settles by the chest.</p>
 *
 * <p><b>MOVE mode:</b> navigates to the source container, picks up up to one stack of the filter
 * item, carries it to the destination container, inserts it, then returns for the next load.</p>
 *
 * <p>Persists across save/reload via {@link ChestRunnerTaskData}.</p>
 */
public class ChestRunnerGoal extends Goal {
    /**
     * Compared against squared distances, so arrival means within 1.3 blocks (1.3² = 1.69).
     * withinReach measures to the block centre in 3D, so with a 0.5 height gap the horizontal
     * reach shrinks to about 1.2.
     */
    private static final double ARRIVE_DISTANCE_SQ = 1.3 * 1.3;
    private static final double APPROACH_SPEED = 0.22;
    /**
     * Ticks between item scans in FETCH mode, and between load attempts at the source in MOVE
     * mode.
     */
    private static final int RESCAN_INTERVAL = 40;
    /**
     * These radii are added around the chest's one-block box, giving an 11×9×11 search volume.
     */
    private static final double SEARCH_RADIUS_XZ = 5.0;
    private static final double SEARCH_RADIUS_Y = 4.0;

    private final Fox fox;
    @Nullable private ItemEntity targetItem;
    private int rescanCooldown;

    public ChestRunnerGoal(Fox fox) {
        this.fox = fox;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public static void addTo(Fox fox) {
        fox.f_21345_.m_25352_(2, new ChestRunnerGoal(fox));
    }

    /**
     * Checks only the attached flag, not the assignment. A goal added for an unassigned fox stays
     * idle because its entry test fails.
     */
    public static void reattachIfNeeded(Entity entity) {
        if (entity instanceof Fox fox && ChestRunnerTaskData.hasGoalAttached(fox)) {
            addTo(fox);
        }
    }

    @Override
    public boolean m_8036_() {
        return AwakenedData.getState(fox) == AwakenState.TASK && ChestRunnerTaskData.isAssigned(fox);
    }

    @Override
    public boolean m_8045_() {
        // Same test as m_8036_, so the goal keeps running exactly as long as the fox is in TASK
        // state and assigned.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // A zero cooldown makes the first tick scan (FETCH) or try a load (MOVE) at once.
        this.targetItem = null;
        this.rescanCooldown = 0;
    }

    @Override
    public void m_8041_() {
        this.targetItem = null;
        // steerToward writes velocity directly, so horizontal motion is zeroed here or the fox
        // would keep drifting after the goal ends.
        this.fox.m_21573_().m_26573_();
        this.fox.m_20334_(0.0, this.fox.m_20184_().f_82480_, 0.0);
        this.fox.m_28610_(false);
    }

    @Override
    public void m_8037_() {
        ItemStack held = this.fox.m_6844_(EquipmentSlot.MAINHAND);

        // This runs before the mode dispatch. Whatever is in the main hand, however it got there,
        // is carried to the deposit position before any new pickup.
        if (!held.m_41619_()) {
            deliverHeldItem();
            return;
        }

        if (ChestRunnerTaskData.getMode(fox) == ChestRunnerTaskData.Mode.MOVE) {
            tickMoveMode();
        } else {
            tickFetchMode();
        }
    }

    // ----------------------------------------------------------------
    // FETCH mode: phase 1 — pick up nearest item; phase 2 — settle at chest
    // ----------------------------------------------------------------

    private void tickFetchMode() {
        BlockPos home = ChestRunnerTaskData.getChestPos(this.fox);
        if (home == null) return;

        if (this.targetItem != null) {
            // A claimed item that is gone or empty is released. The cooldown is reset so the next
            // tick rescans instead of waiting out the interval.
            if (!this.targetItem.m_6084_() || this.targetItem.m_32055_().m_41619_()) {
                this.targetItem = null;
                this.rescanCooldown = 0;
            } else {
                this.fox.m_28610_(false);
                if (this.fox.m_20280_(this.targetItem) <= ARRIVE_DISTANCE_SQ) {
                    pickUpTargetItem();
                } else {
                    steerToward(this.targetItem.m_20185_(), this.targetItem.m_20189_());
                }
                return;
            }
        }

        // The pre-decrement with 0 as the reset value means a scan runs on this same tick.
        // Otherwise it scans at most every 40 ticks while no target is held.
        if (--this.rescanCooldown <= 0) {
            this.rescanCooldown = RESCAN_INTERVAL;
            this.targetItem = findNearbyItem(home);
        }
        if (this.targetItem != null) return;

        settleAt(home);
    }

    // ----------------------------------------------------------------
    // MOVE mode: navigate to container, take filtered items, carry to dest
    // Each load is one scan → pickup → deliver cycle
    // ----------------------------------------------------------------

    private void tickMoveMode() {
        BlockPos source = ChestRunnerTaskData.getChestPos(this.fox);
        BlockPos dest = ChestRunnerTaskData.getDestPos(this.fox);
        // getDestPos returns null unless the mode is MOVE, so a MOVE fox without stored dest keys
        // idles here.
        if (source == null || dest == null) return;

        // Navigate to source container
        if (!withinReach(source)) {
            this.fox.m_28610_(false);
            steerToward(source.m_123341_() + 0.5, source.m_123343_() + 0.5);
            return;
        }

        // At source — wait for rescan cooldown then pick up items
        if (--this.rescanCooldown > 0) {
            this.fox.m_28610_(true);
            return;
        }
        this.rescanCooldown = RESCAN_INTERVAL;

        // A missing or non-container block at the source ends this attempt; the next try comes
        // after another full interval.
        if (!(this.fox.m_9236_().m_7702_(source) instanceof Container srcContainer)) return;

        ItemStack taken = takeUpToOneStack(srcContainer, ChestRunnerTaskData.getFilterItem(this.fox));
        if (taken.m_41619_()) {
            // Nothing to carry this round — sleep at source until the next rescan
            this.fox.m_28610_(true);
            return;
        }

        this.fox.m_28610_(false);
        this.fox.m_8061_(EquipmentSlot.MAINHAND, taken);
        this.fox.m_9236_().m_5594_(null, this.fox.m_20183_(),
                SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.6F,
                1.2F + this.fox.m_217043_().m_188501_() * 0.2F);
        // The held-item check at the start of the next tick routes to deliverHeldItem
    }

    // ----------------------------------------------------------------
    // Delivery
    // ----------------------------------------------------------------

    private void deliverHeldItem() {
        boolean moveMode = ChestRunnerTaskData.getMode(this.fox) == ChestRunnerTaskData.Mode.MOVE;
        BlockPos depositPos = moveMode
                ? ChestRunnerTaskData.getDestPos(this.fox)
                : ChestRunnerTaskData.getChestPos(this.fox);

        // Dropping instead of keeping the item stops the fox from holding something it can never
        // deposit. A held item would block every new pickup.
        if (depositPos == null) { dropHeldItem(); return; }

        this.fox.m_28610_(false);
        if (!withinReach(depositPos)) {
            steerToward(depositPos.m_123341_() + 0.5, depositPos.m_123343_() + 0.5);
            return;
        }

        ItemStack held = this.fox.m_6844_(EquipmentSlot.MAINHAND);
        // The hand is emptied before inserting. The stack then ends up in the container, on the
        // ground, or as the leftover back in the hand, and never in two of them.
        this.fox.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);

        if (this.fox.m_9236_().m_7702_(depositPos) instanceof Container container) {
            ItemStack leftover = insertIntoContainer(container, held);
            // Overflow from a full container stays in the fox's mouth until there is room; when
            // nothing went in, the delivery is quiet and tried again next tick.
            if (!leftover.m_41619_()) {
                this.fox.m_8061_(EquipmentSlot.MAINHAND, leftover);
                if (leftover.m_41613_() == held.m_41613_()) return;
            }
        } else {
            this.fox.m_5552_(held, 0.2F);
        }

        this.fox.m_9236_().m_5594_(null, this.fox.m_20183_(),
                SoundEvents.f_12634_, SoundSource.NEUTRAL, 0.5F, 1.4F);
        if (this.fox.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_,
                    depositPos.m_123341_() + 0.5, depositPos.m_123342_() + 1.0, depositPos.m_123343_() + 0.5,
                    5, 0.25, 0.25, 0.25, 0.0);
        }
    }

    // ----------------------------------------------------------------
    // FETCH pickup
    // ----------------------------------------------------------------

    private void pickUpTargetItem() {
        if (this.targetItem == null) return;
        ItemStack ground = this.targetItem.m_32055_();
        // A ground item can hold more than one max stack. For example, with 80 of a 64-stack item,
        // 64 are taken and a new stack of 16 replaces the entity's contents.
        int take = Math.min(ground.m_41613_(), ground.m_41741_());
        ItemStack taken = ground.m_41777_();
        taken.m_41764_(take);
        int remaining = ground.m_41613_() - take;
        if (remaining <= 0) {
            this.targetItem.m_146870_();
        } else {
            ItemStack rest = ground.m_41777_();
            rest.m_41764_(remaining);
            this.targetItem.m_32045_(rest);
        }
        // Cleared before equipping, so the next tick goes straight to delivery.
        this.targetItem = null;
        this.fox.m_8061_(EquipmentSlot.MAINHAND, taken);
        this.fox.m_9236_().m_5594_(null, this.fox.m_20183_(),
                SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.6F,
                1.2F + this.fox.m_217043_().m_188501_() * 0.2F);
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private void dropHeldItem() {
        ItemStack held = this.fox.m_6844_(EquipmentSlot.MAINHAND);
        if (held.m_41619_()) return;
        this.fox.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        this.fox.m_5552_(held, 0.2F);
    }

    @Nullable
    private ItemEntity findNearbyItem(BlockPos home) {
        Level level = this.fox.m_9236_();
        Item filterItem = ChestRunnerTaskData.getFilterItem(this.fox);
        AABB search = new AABB(home).m_82377_(SEARCH_RADIUS_XZ, SEARCH_RADIUS_Y, SEARCH_RADIUS_XZ);
        // The box is centred on the chest, but the nearest item is chosen by distance from the
        // fox. A null filter accepts any non-empty item.
        List<ItemEntity> found = level.m_6443_(ItemEntity.class, search,
                e -> !e.m_32055_().m_41619_() && (filterItem == null || e.m_32055_().m_150930_(filterItem)));
        ItemEntity best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (ItemEntity c : found) {
            double d = this.fox.m_20280_(c);
            if (d < bestDistSq) { bestDistSq = d; best = c; }
        }
        return best;
    }

    /** Takes up to one full max-stack of {@code filter} (or any item if null) from {@code container}. */
    private static ItemStack takeUpToOneStack(Container container, @Nullable Item filter) {
        // Stops at the first matching non-empty slot, even if it holds less than a stack. With 5
        // in slot 0 and 64 in slot 1, only 5 are taken.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack slot = container.m_8020_(i);
            if (slot.m_41619_()) continue;
            if (filter != null && !slot.m_150930_(filter)) continue;
            int take = Math.min(slot.m_41613_(), slot.m_41741_());
            return container.m_7407_(i, take);
        }
        return ItemStack.f_41583_;
    }

    private static ItemStack insertIntoContainer(Container container, ItemStack stack) {
        // There are two passes, over the slots that accept the item. The first tops up matching
        // stacks as judged by m_150942_; the second fills empty slots in chunks of at most one max
        // stack, both within the container's own slot limit. For example, 64 items with
        // a matching slot at 60/64: 4 merge and 60 go into the first empty slot.
        int remaining = stack.m_41613_();
        for (int i = 0; i < container.m_6643_() && remaining > 0; i++) {
            ItemStack slot = container.m_8020_(i);
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack) && container.m_7013_(i, stack)) {
                int space = Math.min(slot.m_41741_(), container.m_6893_()) - slot.m_41613_();
                if (space > 0) { int t = Math.min(space, remaining); slot.m_41769_(t); remaining -= t; }
            }
        }
        for (int i = 0; i < container.m_6643_() && remaining > 0; i++) {
            if (container.m_8020_(i).m_41619_() && container.m_7013_(i, stack)) {
                int t = Math.min(Math.min(stack.m_41741_(), container.m_6893_()), remaining);
                // Each placed chunk is a fresh copy, so no slot shares the caller's stack.
                ItemStack place = stack.m_41777_(); place.m_41764_(t);
                container.m_6836_(i, place); remaining -= t;
            }
        }
        container.m_6596_();
        if (remaining <= 0) return ItemStack.f_41583_;
        // The input stack's count is never changed here; leftovers come back as a separate copy.
        ItemStack leftover = stack.m_41777_(); leftover.m_41764_(remaining);
        return leftover;
    }

    private void settleAt(BlockPos chest) {
        if (withinReach(chest)) {
            this.fox.m_28610_(true);
        } else {
            this.fox.m_28610_(false);
            steerToward(chest.m_123341_() + 0.5, chest.m_123343_() + 0.5);
        }
    }

    private boolean withinReach(BlockPos pos) {
        return this.fox.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= ARRIVE_DISTANCE_SQ;
    }

    private void steerToward(double x, double z) {
        double dx = x - this.fox.m_20185_();
        double dz = z - this.fox.m_20189_();
        double distSq = dx * dx + dz * dz;
        // Steering stops within about 0.32 blocks horizontally (0.1 squared). This avoids dividing
        // by a near-zero length and jittering around the target.
        if (distSq < 0.1) return;
        double len = Math.sqrt(distSq);
        // Normalising keeps the speed constant. For example, dx=3 and dz=4 give length 5 and
        // velocity (0.132, unchanged y, 0.176). Vertical velocity is kept so gravity and jumps
        // still apply.
        this.fox.m_20334_(dx / len * APPROACH_SPEED,
                this.fox.m_20184_().f_82480_, dz / len * APPROACH_SPEED);
        this.fox.m_146922_((float) (-Mth.m_14136_(dx, dz) * (180.0 / Math.PI)));
        this.fox.m_21563_().m_24950_(x, this.fox.m_20188_(), z, 10.0F, this.fox.m_8132_());
    }
}
