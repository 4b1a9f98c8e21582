// Stand-in for Minecraft's Inventory (the real game can't be had here): slots 0-35 main (0-8 hotbar), 36-39 armour (feet..head), 40 offhand, and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory(Player player) { Arrays.fill(slots, ItemStack.f_41583_); }

    public int m_6643_() { return 41; }
    public ItemStack m_8020_(int i) { return slots[i]; }
    public void m_6836_(int i, ItemStack s) { slots[i] = s == null ? ItemStack.f_41583_ : s; }
    public ItemStack m_7407_(int i, int n) { ItemStack s = slots[i]; if (s.m_41619_() || n <= 0) return ItemStack.f_41583_; ItemStack out = s.split(n); if (s.m_41619_()) slots[i] = ItemStack.f_41583_; return out; }
    public void m_6596_() { }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Partial stacks are topped up strictly from slot 0 upward; Minecraft tries the selected
        // hotbar slot and the offhand before the main slots.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                int slot = i;
                ItemStack cur = slots[slot];
                if (pass == 0 && !cur.m_41619_() && ItemStack.m_150942_(cur, stack) && cur.m_41613_() < cur.m_41741_()) {
                    int move = Math.min(stack.m_41613_(), cur.m_41741_() - cur.m_41613_());
                    cur.m_41769_(move);
                    stack.m_41774_(move);
                } else if (pass == 1 && cur.m_41619_()) {
                    m_6836_(slot, stack.split(Math.min(stack.m_41613_(), stack.m_41741_())));
                }
            }
        return stack.m_41619_();
    }
}
