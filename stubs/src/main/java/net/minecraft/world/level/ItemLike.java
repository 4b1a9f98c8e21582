// Stand-in for Minecraft's ItemLike (the real game can't be had here): anything that names an item.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
