package dev.torveza.druidcraft.item;

import net.minecraft.world.item.Item;

/**
 * The Golden Sickle: the tool that cuts mistletoe. It has no behaviour of its own; the
 * {@code mistletoe_from_leaves} loot modifier's data conditions look for it as the tool, so leaves
 * broken with it can drop a Sprig of Mistletoe.
 */
public class GoldenSickleItem extends Item {

    public GoldenSickleItem(Properties properties) {
        super(properties);
    }
}
