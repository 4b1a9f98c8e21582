// Stand-in for Minecraft's SlotAccess (the real game can't be had here): a get/set view on one slot's stack.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack m_142196_();
    boolean m_142104_(ItemStack stack);

    static SlotAccess of(Supplier<ItemStack> getter, Consumer<ItemStack> setter) {
        return new SlotAccess() {
            public ItemStack m_142196_() { return getter.get(); }
            public boolean m_142104_(ItemStack stack) { setter.accept(stack); return true; }
        };
    }
}
