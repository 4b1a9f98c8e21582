package dev.torveza.druidcraft.item;

import dev.torveza.druidcraft.task.AwakenedTasks;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The Staff of Command: attunes to an Awakened creature, then assigns it a work area (two marked
 * corners) or, for a chest-watching creature, a chest.
 */
public class StaffOfCommandItem extends Item {

  /**
   * Holds the attuned creature's UUID. TAG_CORNER holds the first corner as a packed long.
   */
  private static final String TAG_TARGET = "Target";
  private static final String TAG_CORNER = "Corner";

  /** Largest width and depth, in blocks, of a marked work area. */
  private static final int MAX_AREA_SIZE = 16;

  /** Blocks added below and above the marked corners to form the working volume. */
  private static final int Y_PADDING_BELOW = 1;
  /**
   * Example: corners marked at y=64 and y=66 give a working volume from y=63 to y=70. Height
   * itself has no limit.
   */
  private static final int Y_PADDING_ABOVE = 4;

  public StaffOfCommandItem(Properties properties) {
    super(properties);
  }

  /**
   * Right-click an entity to attune to it (Awakened creatures only). If it is already attuned to
   * this creature and it has an active task, stand it down instead. Work-area marks need two more
   * right-clicks, on two corners of the intended area -- see {@link #m_6225_}.
   */
  @Override
  public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target,
                                   InteractionHand hand) {
    // Only main-hand clicks are handled. Off-hand clicks pass.
    if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
    // The client only reports success. All tag changes happen on the server.
    if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;
    if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

    ItemStack heldStack = player.m_21120_(hand);
    CompoundTag existingTag = heldStack.m_41783_();
    boolean alreadyAttunedToThis = existingTag != null
            && existingTag.m_128403_(TAG_TARGET)
            && existingTag.m_128342_(TAG_TARGET).equals(target.m_20148_());

    // Toggle off only while there is actually something to stand down -- otherwise re-clicking a
    // merely-eligible creature with the staff out must do the ordinary quiet attune, not strip
    // the tag and silently swallow the click.
    if (alreadyAttunedToThis && AwakenedTasks.hasActiveTask(target)) {
      AwakenedTasks.cancelViaStaff(serverPlayer, target);
      clearAttunement(heldStack.m_41784_());
      return InteractionResult.SUCCESS;
    }

    // A failed selection leaves any earlier attunement and corner untouched. Success swaps the
    // target and drops a half-marked corner, so that corner cannot pair with the new creature.
    if (AwakenedTasks.trySelect(serverPlayer, target)) {
      CompoundTag tag = heldStack.m_41784_();
      tag.m_128362_(TAG_TARGET, target.m_20148_());
      tag.m_128473_(TAG_CORNER);
    }
    // Returns SUCCESS even when selection fails, so the click is consumed either way.
    return InteractionResult.SUCCESS;
  }

  /**
   * Right-click a block with the staff to mark one corner of a work area for the already-attuned
   * creature -- the second click completes the area and assigns it immediately.
   * <p>
   * Corner 1 is stored as a packed long rather than a nested tag, so {@link #clearAttunement} only
   * has one flat key to remove.
   */
  @Override
  public InteractionResult m_6225_(UseOnContext context) {
    ItemStack stack = context.m_43722_();
    CompoundTag tag = stack.m_41783_();
    // With no attunement, a block click passes and the staff acts like a plain item.
    if (tag == null || !tag.m_128403_(TAG_TARGET)) return InteractionResult.PASS;

    Level level = context.m_43725_();
    if (level.f_46443_) return InteractionResult.SUCCESS;
    if (!(context.m_43723_() instanceof ServerPlayer player)) return InteractionResult.PASS;
    if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;

    UUID targetId = tag.m_128342_(TAG_TARGET);
    Entity resolved = serverLevel.m_8791_(targetId);
    // If the stored id no longer resolves here to a living entity that passes m_6084_, the
    // attunement is cleared so later block clicks pass.
    if (!(resolved instanceof LivingEntity target) || !target.m_6084_()) {
      player.m_5661_(Component.m_237113_("Whatever it was attuned to is no longer within reach.")
              .m_130940_(ChatFormatting.YELLOW), true);
      clearAttunement(tag);
      return InteractionResult.SUCCESS;
    }

    BlockPos clicked = context.m_8083_();

    // A chest-watching creature is assigned one specific chest on this single click instead of a
    // work area.
    if (AwakenedTasks.usesChestAssignment(target)) {
      // Clicking a block that isn't a chest keeps the attunement, so the player can retry on a
      // chest.
      if (!(serverLevel.m_7702_(clicked) instanceof ChestBlockEntity)) {
        player.m_5661_(Component.m_237113_("That isn't a chest -- it needs a chest to watch.")
                .m_130940_(ChatFormatting.YELLOW), true);
        level.m_5594_(null, clicked, SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.0f, 1.0f);
        return InteractionResult.SUCCESS;
      }
      AwakenedTasks.assignChest(player, target, clicked);
      clearAttunement(tag);
      return InteractionResult.SUCCESS;
    }

    // The first click only stores corner 1; nothing is assigned yet.
    if (!tag.m_128441_(TAG_CORNER)) {
      tag.m_128356_(TAG_CORNER, clicked.m_121878_());
      player.m_5661_(Component.m_237113_("First corner marked. Mark the opposite corner to finish.")
              .m_130940_(ChatFormatting.GREEN), true);
      level.m_5594_(null, clicked, SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0f, 1.1f);
      return InteractionResult.SUCCESS;
    }

    // Corners may be marked in any order; min and max put them in order.
    BlockPos corner1 = BlockPos.m_122022_(tag.m_128454_(TAG_CORNER));
    BlockPos rawMin = new BlockPos(Math.min(corner1.m_123341_(), clicked.m_123341_()),
            Math.min(corner1.m_123342_(), clicked.m_123342_()),
            Math.min(corner1.m_123343_(), clicked.m_123343_()));
    BlockPos rawMax = new BlockPos(Math.max(corner1.m_123341_(), clicked.m_123341_()),
            Math.max(corner1.m_123342_(), clicked.m_123342_()),
            Math.max(corner1.m_123343_(), clicked.m_123343_()));
    // Example: corners at x=10 and x=25 give width 16, the largest allowed. Moving one to x=26
    // gives 17, which is refused.
    int width = rawMax.m_123341_() - rawMin.m_123341_() + 1;
    int depth = rawMax.m_123343_() - rawMin.m_123343_() + 1;
    // A refused area keeps corner 1, so the next click is paired with the same first corner.
    if (width > MAX_AREA_SIZE || depth > MAX_AREA_SIZE) {
      player.m_5661_(Component.m_237113_("That's too large an area for it to manage -- try a closer corner.")
              .m_130940_(ChatFormatting.YELLOW), true);
      level.m_5594_(null, clicked, SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.0f, 1.0f);
      return InteractionResult.SUCCESS;
    }

    // Pad the picked corners out into the real working volume: the box reaches down one and up
    // four from the marked blocks.
    BlockPos paddedMin = new BlockPos(rawMin.m_123341_(), rawMin.m_123342_() - Y_PADDING_BELOW, rawMin.m_123343_());
    BlockPos paddedMax = new BlockPos(rawMax.m_123341_(), rawMax.m_123342_() + Y_PADDING_ABOVE, rawMax.m_123343_());
    // The task receives the padded box. Clearing afterwards makes the next block click pass until
    // the player attunes again.
    AwakenedTasks.assign(player, target, paddedMin, paddedMax);
    clearAttunement(tag);
    return InteractionResult.SUCCESS;
  }

  /**
   * Both keys are removed together, so a stale corner can never pair with a later target.
   */
  private static void clearAttunement(CompoundTag tag) {
    tag.m_128473_(TAG_TARGET);
    tag.m_128473_(TAG_CORNER);
  }

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    tooltip.add(Component.m_237113_("Right-click an Awakened creature: attune").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("Right-click two corners: set its work area").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("Fox: right-click a chest to assign it instead").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("Click a working fox again to stand it down").m_130940_(ChatFormatting.DARK_GRAY));
  }

}
