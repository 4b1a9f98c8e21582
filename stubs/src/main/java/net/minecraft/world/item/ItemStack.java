// Stand-in for Minecraft's ItemStack (the real game can't be had here): an item, a count and an optional CompoundTag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().maxStackSize; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public boolean m_41782_() { return tag != null; }
    public void m_41751_(CompoundTag t) { tag = t; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.copy();
        return c;
    }
    public ItemStack split(int n) { int k = Math.min(n, m_41613_()); ItemStack c = m_41777_(); if (!c.m_41619_()) c.m_41764_(k); m_41774_(k); return c; }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public Component m_41786_() { return m_41720_().getName(this); }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        // Count is saved as an int and read back as one in of, unlike Minecraft, which stores it
        // as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }
    public static ItemStack of(CompoundTag in) {
        Item item = BuiltInRegistries.f_257033_.get(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack s = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag").copy();
        return s;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
