package dev.torveza.druidcraft.menu;

import dev.torveza.druidcraft.FairyRingManager;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side handle for renaming a fairy ring. Carries the ring id and the
 * ring's current name to the client so the text box can be pre-filled.
 */
public class FairyRingNameMenu extends AbstractContainerMenu {

    private final UUID ringId;
    /**
     * Null on the client, where the menu is built from the buffer. Server-only actions check this
     * and do nothing there.
     */
    @Nullable private final ServerLevel level;
    private final String initialName;

    /** Server-side construction. */
    public FairyRingNameMenu(int id, Inventory inv, UUID ringId, ServerLevel level, String initialName) {
        super(DruidcraftMenus.FAIRY_RING_NAME.get(), id);
        this.ringId = ringId;
        this.level = level;
        this.initialName = initialName;
    }

    /** Client-side construction from extra-data buffer. */
    public FairyRingNameMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Read order must match the server's write order: ring UUID first, then the name string.
        this(id, inv, buf.m_130259_(), null, buf.m_130277_());
    }

    public String getInitialName() { return initialName; }

    /** Server-side: persists the name change if the manager accepts it. */
    public void trySetName(ServerPlayer player, String proposed) {
        if (level == null) return;
        var mgr = FairyRingManager.get(level);
        // A refused rename sends no message. The player only hears back on success.
        if (!mgr.rename(ringId, proposed)) return;
        // The name is read back from the manager rather than echoing the proposal, so the message
        // shows what was actually stored.
        var ring = mgr.get(ringId);
        if (ring != null) {
            player.m_5661_(Component.m_237113_("The ring is now known as \"" + ring.getName() + "\".")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
    }

    /**
     * Always returns true, so there is no distance limit, unlike the teleport and upgrade menus.
     */
    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
