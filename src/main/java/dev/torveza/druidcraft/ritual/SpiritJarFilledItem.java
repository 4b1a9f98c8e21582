/*
 * A block item for the filled jar that hands the client one custom stack renderer. The renderer is
 * created when the client extensions are set up and is returned on every request.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.client.SpiritJarItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Filled-jar item: a {@link BlockItem} whose stack is drawn by a
 * {@link SpiritJarItemRenderer}.
 */
public class SpiritJarFilledItem extends BlockItem {

    public SpiritJarFilledItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Created once here and shared by every render of this item, not made per call.
        SpiritJarItemRenderer renderer = new SpiritJarItemRenderer();
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }
}
