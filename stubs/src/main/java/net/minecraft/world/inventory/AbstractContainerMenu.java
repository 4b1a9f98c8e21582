// Stand-in for Minecraft's AbstractContainerMenu (the real game can't be had here): an open menu with slots and data slots synced to its client copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    @Nullable private AbstractContainerMenu clientCopy;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; }

    @Nullable public MenuType<?> getType() { return menuType; }
    public void linkClient(@Nullable AbstractContainerMenu client) { clientCopy = client; }

    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    /**
     * Only data values are copied, straight into the linked copy; Minecraft's broadcastChanges
     * also syncs item slots, sending packets to the client.
     */
    public void m_38946_() {
        if (clientCopy == null) return;
        for (int d = 0; d < dataSlots.size() && d < clientCopy.dataSlots.size(); d++) {
            ContainerData from = dataSlots.get(d), to = clientCopy.dataSlots.get(d);
            for (int i = 0; i < Math.min(from.getCount(), to.getCount()); i++) if (to.m_6413_(i) != from.m_6413_(i)) to.m_8050_(i, from.m_6413_(i));
        }
    }

    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
}
