// Stand-in for Minecraft's SlotAccess (the real game can't be had here): sets one slot's stack.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    boolean m_142104_(ItemStack stack);

    static SlotAccess of(Consumer<ItemStack> setter) {
        return new SlotAccess() {
            public boolean m_142104_(ItemStack stack) { setter.accept(stack); return true; }
        };
    }
}
