// Stand-in for Minecraft's Slot (the real game can't be had here): one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; }

    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public void set(ItemStack stack) { container.m_6836_(slot, stack); container.m_6596_(); }
    public boolean m_150651_(Player player) { return true; }
    public ItemStack m_150647_(int count, int limit, Player player) {
        if (!m_150651_(player)) return ItemStack.f_41583_;
        int n = Math.min(count, limit);
        if (n <= 0 || m_7993_().m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = container.m_7407_(slot, n);
        if (m_7993_().m_41619_()) set(ItemStack.f_41583_); else container.m_6596_();
        return taken;
    }
}
