package dev.torveza.druidcraft.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * Opens the Patchouli {@link #BOOK_ID book}. Kept in its own class so the call into Patchouli is
 * isolated -- it is only reached after checking that Patchouli is loaded, so its classes are never
 * resolved on an install without it.
 */
final class GrimoireBookBridge {

  /**
   * This id has to name the book as Patchouli registers it; its namespace is not this package's
   * name.
   */
  private static final ResourceLocation BOOK_ID = new ResourceLocation("druidicdreams", "grimoire");

  private GrimoireBookBridge() {
  }

  /**
   * Takes a ServerPlayer, so it only runs server-side. Callers must check that Patchouli is loaded
   * before calling.
   */
  static void open(ServerPlayer player) {
    PatchouliAPI.get().openBookGUI(player, BOOK_ID);
  }
}
