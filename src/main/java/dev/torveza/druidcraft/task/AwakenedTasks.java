/*
 * Handles server-side staff interactions for giving entities tasks. trySelect vets a clicked
 * entity; sheep then receive an area through assign, foxes receive a chest through assignChest,
 * and cancel or cancelViaStaff undo either. Task details are kept per entity in
 * HarvestCropsTaskData and ChestRunnerTaskData, while AwakenedData holds the follow or task state
 * that is synced after each change. Each task goal is added to an entity once, guarded by a
 * per-entity flag. Player-facing outcomes come as a coloured message plus a sound at the entity.
 */
package dev.torveza.druidcraft.task;

import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.ritual.NemInfusionData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side orchestration of the staff-assigned task jobs. Each task-capable entity
 * type gets its own branch here.
 */
public final class AwakenedTasks {
    private AwakenedTasks() {}

    // --- entity selection --------------------------------------------------

    /**
     * The staff clicked an entity: confirm it as the task recipient. Returns whether it
     * was accepted, refusing non-awakened entities.
     */
    public static boolean trySelect(ServerPlayer player, LivingEntity target) {
        // Awakened status is checked first, so even a sheep or fox that is not awakened gets this
        // refusal.
        if (!AwakenedData.isAwakened(target)) {
            refuse(player, target, "It isn't Awakened -- it won't listen to you.");
            return false;
        }
        if (target instanceof Sheep sheep) {
            // The same infusion refusal is repeated in assign.
            if (NemInfusionData.isInfused(sheep)) {
                refuse(player, target, "It's too busy floating around to pay you any mind.");
                return false;
            }
            player.m_5661_(Component.m_237113_(
                            "The staff turns toward it. Mark two corners to set its work area.")
                    .m_130940_(ChatFormatting.GREEN), true);
            target.m_9236_().m_5594_(null, target.m_20183_(),
                    SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 1.3f);
            // Acceptance stores nothing on the entity; the task is recorded only by assign or
            // assignChest.
            return true;
        }
        // Foxes skip the infusion check, which is only applied to sheep.
        if (target instanceof Fox) {
            player.m_5661_(Component.m_237113_(
                            "The staff turns toward it. Point out a chest for it to watch.")
                    .m_130940_(ChatFormatting.GREEN), true);
            target.m_9236_().m_5594_(null, target.m_20183_(),
                    SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 1.3f);
            return true;
        }
        // Any other awakened type has no task branch and is refused.
        refuse(player, target, "It doesn't know how to do anything for you.");
        return false;
    }

    // --- chest assignment --------------------------------------------------

    public static boolean usesChestAssignment(LivingEntity target) {
        // True only for foxes, the one type assignChest acts on.
        return target instanceof Fox;
    }

    /** Binds a clicked chest. With no chest yet it becomes the fetch post; a different
     *  chest turns it into a move order from the current chest to the clicked one. */
    public static void assignChest(ServerPlayer player, LivingEntity target, BlockPos clickedChest) {
        // Other targets are ignored with no state change or message.
        if (!(target instanceof Fox fox)) return;
        // A null position means no chest is stored yet.
        BlockPos current = ChestRunnerTaskData.getChestPos(fox);
        String message;
        if (current == null) {
            ChestRunnerTaskData.assignFetch(fox, clickedChest);
            message = "It settles by the chest, watching for anything to bring in.";
        } else if (current.equals(clickedChest)) {
            ChestRunnerTaskData.assignFetch(fox, clickedChest); // re-assert post
            message = "It's already watching that chest.";
        } else {
            // The stored chest is the source and the clicked one the destination: with a post at
            // A, clicking B gives a move order from A to B.
            ChestRunnerTaskData.assignMove(fox, current, clickedChest);
            message = "It sets off to ferry goods between the two chests.";
        }
        // The flag keeps repeated assignments from adding the goal again.
        if (!ChestRunnerTaskData.hasGoalAttached(fox)) {
            ChestRunnerGoal.addTo(fox);
            ChestRunnerTaskData.markGoalAttached(fox);
        }
        // The state is set before the sync call so the sync follows the change.
        AwakenedData.setState(fox, AwakenState.TASK);
        DruidcraftNetworking.sendAwakenSync(fox);
        player.m_5661_(Component.m_237113_(message)
                .m_130940_(ChatFormatting.GREEN), true);
        target.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 0.8f);
    }

    // --- area assignment ---------------------------------------------------

    /** Whether {@code target} currently has a task assigned. */
    public static boolean hasActiveTask(LivingEntity target) {
        // Only sheep and foxes can hold a task; every other type reports false.
        if (target instanceof Sheep sheep) return HarvestCropsTaskData.isAssigned(sheep);
        if (target instanceof Fox fox) return ChestRunnerTaskData.isAssigned(fox);
        return false;
    }

    /** Cancel the active task and return to following. */
    public static void cancelViaStaff(ServerPlayer player, LivingEntity target) {
        // Unlike cancel alone, this also returns the state to FOLLOW, syncs it and tells the
        // player.
        cancel(target);
        AwakenedData.setState(target, AwakenState.FOLLOW);
        DruidcraftNetworking.sendAwakenSync(target);
        player.m_5661_(Component.m_237113_(
                        "It sets the work aside and returns to your side.")
                .m_130940_(ChatFormatting.GREEN), true);
        target.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 0.9f);
    }

    /** Assigns the area between two marked block corners to {@code target}. */
    public static void assign(ServerPlayer player, LivingEntity target, BlockPos min, BlockPos max) {
        // Only sheep take an area; foxes and other targets fall through with no effect or message.
        if (target instanceof Sheep sheep) {
            if (NemInfusionData.isInfused(sheep)) {
                refuse(player, target, "It's too busy floating around to pay you any mind.");
                return;
            }
            // Corners are stored as given; nothing here checks that min is below max on each axis.
            HarvestCropsTaskData.assign(sheep, min, max);
            if (!HarvestCropsTaskData.hasGoalAttached(sheep)) {
                HarvestCropsGoal.addTo(sheep);
                HarvestCropsTaskData.markGoalAttached(sheep);
            }
            AwakenedData.setState(sheep, AwakenState.TASK);
            DruidcraftNetworking.sendAwakenSync(sheep);
            player.m_5661_(Component.m_237113_("It sets off to tend the fields.")
                    .m_130940_(ChatFormatting.GREEN), true);
            target.m_9236_().m_5594_(null, target.m_20183_(),
                    SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 0.8f);
        }
    }

    // --- cancellation ------------------------------------------------------

    /** Drop whatever task the entity has. */
    public static void cancel(LivingEntity target) {
        // Clears task data only; the awaken state and the sync are left to the caller, as
        // cancelViaStaff does.
        if (target instanceof Sheep sheep) {
            HarvestCropsTaskData.clear(sheep);
        } else if (target instanceof Fox fox) {
            ChestRunnerTaskData.clear(fox);
            // Hand back anything mid-run; drop it so nothing is silently deleted.
            ItemStack held =
                    fox.m_6844_(EquipmentSlot.MAINHAND);
            // An empty hand is skipped; otherwise the slot is emptied before the stack is dropped,
            // so the item survives only as the dropped copy.
            if (!held.m_41619_()) {
                fox.m_8061_(EquipmentSlot.MAINHAND,
                        ItemStack.f_41583_);
                fox.m_5552_(held, 0.2f);
            }
            fox.m_28610_(false);
        }
    }

    // --- fox item filter ---------------------------------------------------

    /** @return true if right-clicking with {@code held} points a filter at this fox. */
    public static boolean trySetFilter(ServerPlayer player, LivingEntity target,
                                       ItemStack held) {
        // No check is made on held or on whether a task is assigned, so any awakened fox accepts a
        // filter.
        if (!(target instanceof Fox fox) || !AwakenedData.isAwakened(fox)) return false;
        ChestRunnerTaskData.setFilterItem(fox, held.m_41720_());
        // The stack's display name is embedded between two literal parts, and the colour is
        // applied to the whole message.
        player.m_5661_(Component.m_237113_("It will only carry ")
                .m_7220_(held.m_41786_()).m_7220_(Component.m_237113_(" from now on."))
                .m_130940_(ChatFormatting.GREEN), true);
        target.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 1.0f);
        return true;
    }

    /** @return true if the target is an awakened fox whose filter was cleared. */
    public static boolean tryClearFilter(ServerPlayer player, LivingEntity target) {
        if (!(target instanceof Fox fox) || !AwakenedData.isAwakened(fox)) return false;
        // hasFilter is read before clearing so the message reflects the prior state; clearing when
        // there is no filter still returns true.
        String message = ChestRunnerTaskData.hasFilter(fox)
                ? "It will carry anything again." : "It isn't picky about what it carries.";
        ChestRunnerTaskData.clearFilterItem(fox);
        player.m_5661_(Component.m_237113_(message)
                .m_130940_(ChatFormatting.GREEN), true);
        target.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 0.9f);
        return true;
    }

    // --- shared ------------------------------------------------------------

    private static void refuse(ServerPlayer player, LivingEntity target, String message) {
        // Shared refusal feedback: a yellow message and a sound that differs from the green
        // success paths.
        player.m_5661_(Component.m_237113_(message)
                .m_130940_(ChatFormatting.YELLOW), true);
        target.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.0f, 1.0f);
    }
}
