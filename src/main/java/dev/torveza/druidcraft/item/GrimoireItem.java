package dev.torveza.druidcraft.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * The Ritual Grimoire.
 * <p>
 * Right-click (use-item, not block-targeted): hands the book off to Patchouli if it's installed.
 * Without Patchouli it shows a small explanatory message instead of failing silently.
 * <p>
 * While crouching the use is passed on, so crouch-clicking a circle's sapling can channel it.
 */
public class GrimoireItem extends Item {

  public static final String TAG_CHANNELING = "Channeling";

  public GrimoireItem(Properties properties) {
    super(properties);
  }

  /**
   * Runs on both sides. Only the server opens the book or sends the fallback message, and only
   * when level.f_46443_ is false.
   */
  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    ItemStack stack = player.m_21120_(hand);
    // The crouch check comes before any side check, so a crouch-click never opens the book on
    // either side.
    if (player.m_6144_()) {
      return InteractionResultHolder.m_19098_(stack);
    }
    if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
      // This check must stay ahead of the bridge call so Patchouli's classes are only touched when
      // it is present.
      if (ModList.get().isLoaded("patchouli")) {
        GrimoireBookBridge.open(serverPlayer);
      } else {
        // Without Patchouli, a click still gives the player feedback instead of doing nothing.
        player.m_5661_(Component.m_237113_("The grimoire's pages need the Patchouli library installed to open.")
            .m_130940_(ChatFormatting.GRAY), true);
      }
    }
    // The same stack is returned on both sides, so using the grimoire never consumes or replaces
    // it.
    return InteractionResultHolder.m_19092_(stack, level.f_46443_);
  }

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    tooltip.add(Component.m_237113_("Right-click: read").m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237113_("Crouch-click a circle's sapling: channel it")
        .m_130940_(ChatFormatting.DARK_GRAY));
  }
}
