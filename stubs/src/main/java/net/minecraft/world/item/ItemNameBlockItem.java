// Stand-in for Minecraft's ItemNameBlockItem (the real game can't be had here): a block item named as an item, not as its block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties p) { super(block, p); }
}
