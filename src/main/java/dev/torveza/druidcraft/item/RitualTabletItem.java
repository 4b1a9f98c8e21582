/*
 * Defines the Ritual Tablet item and decides whether a tablet stack holds a stored circle, using a
 * single boolean flag on the stack's tag. hasRitual reads that flag, and the tooltip method uses
 * the result to choose between the stored and the empty wording.
 */
package dev.torveza.druidcraft.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Ritual Tablet stores a complete ritual circle so the same circle can rise again at another
 * site.
 */
public class RitualTabletItem extends Item {

  public static final String TAG_HAS_RITUAL = "HasRitual";
  public static final String TAG_CENTER = "Center";
  public static final String TAG_REAGENTS = "Reagents";

  public RitualTabletItem(Properties properties) {
    super(properties);
  }

  /**
   * A stack without any tag counts as empty, so the null check must come before the flag is read.
   */
  public static boolean hasRitual(ItemStack stack) {
    CompoundTag tag = stack.m_41783_();
    return tag != null && tag.m_128471_(TAG_HAS_RITUAL);
  }

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    // The tooltip uses the same test, so a tablet whose flag is absent or false shows the store
    // hint rather than the deploy hint.
    if (hasRitual(stack)) {
      tooltip.add(Component.m_237113_("Holds a circle, ready to rise again").m_130940_(ChatFormatting.GRAY));
      tooltip.add(Component.m_237113_("Crouch-click a block: deploy it").m_130940_(ChatFormatting.DARK_GRAY));
    } else {
      tooltip.add(Component.m_237113_("Empty").m_130940_(ChatFormatting.GRAY));
      tooltip.add(Component.m_237113_("Crouch-click a complete circle's sapling: store it")
          .m_130940_(ChatFormatting.DARK_GRAY));
    }
  }
}
