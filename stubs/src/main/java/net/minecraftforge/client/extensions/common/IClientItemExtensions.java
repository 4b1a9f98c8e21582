// Stand-in for Forge's IClientItemExtensions (the real game can't be had here): an item's client hooks, gathered once from Item.initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> CACHE = new ConcurrentHashMap<>();

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        Minecraft mc = Minecraft.m_91087_();
        // Builds a new renderer on each call, where Forge's default returns the item renderer's
        // shared one.
        return new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_());
    }

    static IClientItemExtensions of(Item item) {
        return CACHE.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(ext -> found[0] = ext);
            return found[0];
        });
    }
}
