package dev.torveza.druidcraft.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A Root Vortex binds to one kind of log. The vortex stores a single log type on its item tag
 * plus a count capped at {@link #CAPACITY}.
 */
public class RootVortexItem extends Item {

  /**
   * This counts single logs, not stacks, so the vortex holds far more than one stack. Withdrawing
   * hands back at most one stack per click.
   */
  public static final int CAPACITY = 4096;

  public RootVortexItem(Properties properties) {
    super(properties);
  }

  // --- Deposit and withdraw by clicking in the inventory UI -------------------

  /**
   * Left-click the vortex onto a log stack in a slot: takes as much of that stack as fits. Only
   * the log type already stored (or any log, while empty) is accepted.
   */
  @Override
  public boolean m_142207_(ItemStack vortexStack, Slot slot, ClickAction action, Player player) {
    // Only the primary click deposits. Any other click returns false and is left to normal
    // handling.
    if (action != ClickAction.PRIMARY) return false;
    ItemStack slotStack = slot.m_7993_();
    if (slotStack.m_41619_() || !isLog(slotStack)) return false;
    // Respects the slot's own pickup rules, so locked or result slots are not drained.
    if (!slot.m_150651_(player)) return false;

    CompoundTag tag = vortexStack.m_41784_();
    ResourceLocation incoming = BuiltInRegistries.f_257033_.m_7981_(slotStack.m_41720_());
    ResourceLocation stored = getStoredLog(tag);
    // Type lock: a vortex bound to one log id refuses every other id. An unbound one accepts any
    // log.
    if (stored != null && !stored.equals(incoming)) return false;

    int count = tag.m_128451_("Count");
    int room = CAPACITY - count;
    // Example: with 4000 stored, room is 96. A 64-log stack moves whole, then a second stack gives
    // only 32 and keeps 32.
    if (room <= 0) return false;

    // Asks for at most room items. The count below adds what was actually taken, which can be
    // less.
    ItemStack taken = slot.m_150647_(slotStack.m_41613_(), room, player);
    if (taken.m_41619_()) return false;

    // The id is written only after something was taken, so a failed take leaves an empty vortex
    // unbound.
    setStoredLog(tag, incoming);
    tag.m_128405_("Count", count + taken.m_41613_());
    return true;
  }

  /**
   * Right-click with an empty cursor: withdraws one full stack of the stored log type onto it.
   * The player right-clicks again to pull more.
   */
  @Override
  public boolean m_142305_(ItemStack vortexStack, ItemStack other, Slot slot, ClickAction action,
                           Player player, SlotAccess access) {
    if (action != ClickAction.SECONDARY) return false;
    // Needs an empty cursor, so a stack the player is holding is never merged or overwritten.
    if (!other.m_41619_()) return false;
    if (!slot.m_150651_(player)) return false;

    CompoundTag tag = vortexStack.m_41784_();
    ResourceLocation stored = getStoredLog(tag);
    int count = tag.m_128451_("Count");
    if (stored == null || count <= 0) return false;

    Item item = BuiltInRegistries.f_257033_.m_7745_(stored);
    // Example: 100 oak stored with a max stack size of 64. The first click gives 64, the next
    // gives 36 and empties the vortex.
    int give = Math.min(count, new ItemStack(item).m_41741_());
    // The tag changes only after the cursor accepts the stack, so a refused hand-off loses no
    // logs.
    if (!access.m_142104_(new ItemStack(item, give))) return false;

    count -= give;
    // At zero both keys are removed, so the vortex unbinds and accepts any log type again.
    if (count <= 0) {
      tag.m_128473_("Count");
      tag.m_128473_("StoredLog");
    } else {
      tag.m_128405_("Count", count);
    }
    return true;
  }

  /**
   * Right-click a block with the vortex: places one stored log as if it were held, without that log
   * ever touching the player's inventory. The count only drops when the placement succeeds.
   */
  @Override
  public InteractionResult m_6225_(UseOnContext context) {
    ItemStack vortex = context.m_43722_();
    CompoundTag tag = vortex.m_41783_();
    ResourceLocation stored = tag != null ? getStoredLog(tag) : null;
    int count = tag != null ? tag.m_128451_("Count") : 0;
    // With no tag, no id or a zero count, the click passes on to normal handling.
    if (stored == null || count <= 0) return InteractionResult.PASS;

    Item logItem = BuiltInRegistries.f_257033_.m_7745_(stored);
    // An id that does not resolve to a block item places nothing and passes.
    if (!(logItem instanceof BlockItem blockItem)) return InteractionResult.PASS;

    // A one-log stack is built here, so the real logs never enter the player's inventory.
    ItemStack tempLog = new ItemStack(blockItem, 1);
    // The hit is rebuilt from the original context, so the log goes exactly where the vortex was
    // aimed.
    BlockHitResult hit = new BlockHitResult(context.m_43720_(), context.m_43719_(),
        context.m_8083_(), context.m_43721_());
    UseOnContext logContext = new UseOnContext(context.m_43725_(), context.m_43723_(), context.m_43724_(), tempLog, hit);
    // Placement goes through the log item's own use-on logic, so its placement rules apply.
    InteractionResult result = blockItem.m_6225_(logContext);

    // The count drops by one only on a result that m_19077_ accepts. A refused placement keeps the
    // log stored.
    if (result.m_19077_()) {
      CompoundTag newTag = vortex.m_41784_();
      int remaining = count - 1;
      if (remaining <= 0) {
        newTag.m_128473_("Count");
        newTag.m_128473_("StoredLog");
      } else {
        newTag.m_128405_("Count", remaining);
      }
    }
    return result;
  }

  // --- Automatic absorption ---------------------------------------------------

  /**
   * Pulls matching logs from the rest of {@code player}'s inventory into every Root Vortex that
   * already stores a log type, up to each vortex's capacity. A vortex that stores nothing yet, or
   * is full, absorbs nothing.
   */
  public static void absorbFromInventory(Player player) {
    // Each vortex is drained into in turn from every other slot. Slot i is skipped so a vortex
    // never matches against itself.
    Inventory inv = player.m_150109_();
    int size = inv.m_6643_();

    for (int i = 0; i < size; i++) {
      ItemStack vortexStack = inv.m_8020_(i);
      if (!(vortexStack.m_41720_() instanceof RootVortexItem)) continue;

      CompoundTag tag = vortexStack.m_41783_();
      if (tag == null) continue;
      ResourceLocation stored = getStoredLog(tag);
      // Absorption never picks a log type; it only fills a vortex that is already bound.
      if (stored == null) continue;

      int count = tag.m_128451_("Count");
      int room = CAPACITY - count;
      if (room <= 0) continue;

      for (int j = 0; j < size && room > 0; j++) {
        if (j == i) continue;
        ItemStack other = inv.m_8020_(j);
        if (other.m_41619_()) continue;
        if (!stored.equals(BuiltInRegistries.f_257033_.m_7981_(other.m_41720_()))) continue;

        // Example: with room 10 and stacks of 6 and 8, it takes 6 and then 4, leaving 4 in the
        // second stack.
        int take = Math.min(other.m_41613_(), room);
        other.m_41774_(take);
        count += take;
        room -= take;
      }

      // Written once per vortex after the inner loop. Two vortices bound to the same log fill in
      // slot order.
      tag.m_128405_("Count", count);
    }
  }

  // --- Tag helpers ------------------------------------------------------------

  private static boolean isLog(ItemStack stack) {
    if (!(stack.m_41720_() instanceof BlockItem blockItem)) return false;
    Block block = blockItem.m_40614_();
    return block.m_49966_().m_204336_(BlockTags.f_13106_);
  }

  @Nullable
  private static ResourceLocation getStoredLog(CompoundTag tag) {
    return tag.m_128441_("StoredLog") ? ResourceLocation.m_135820_(tag.m_128461_("StoredLog")) : null;
  }

  private static void setStoredLog(CompoundTag tag, @Nullable ResourceLocation id) {
    // A null id is ignored, leaving any existing binding in place.
    if (id != null) tag.m_128359_("StoredLog", id.toString());
  }

  // --- Tooltip ----------------------------------------------------------------

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    CompoundTag tag = stack.m_41783_();
    int count = tag != null ? tag.m_128451_("Count") : 0;
    ResourceLocation stored = tag != null ? getStoredLog(tag) : null;

    // Shows "Empty" whenever the count is zero, even if an id is still stored.
    if (stored != null && count > 0) {
      Item item = BuiltInRegistries.f_257033_.m_7745_(stored);
      tooltip.add(Component.m_237113_(count + "x ").m_7220_(item.m_7968_().m_41786_())
          .m_130940_(ChatFormatting.GRAY));
    } else {
      tooltip.add(Component.m_237113_("Empty").m_130940_(ChatFormatting.GRAY));
    }
    tooltip.add(Component.m_237113_("In inventory — left-click a stack: deposit").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("In inventory — right-click the vortex: withdraw a stack").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("In hand — right-click a block: place one").m_130940_(ChatFormatting.DARK_GRAY));
    // This line depends only on the id, not on the count.
    if (stored != null) {
      tooltip.add(Component.m_237113_("Automatically absorbs this log when picked up off the ground")
          .m_130940_(ChatFormatting.DARK_GRAY));
    }
  }
}
