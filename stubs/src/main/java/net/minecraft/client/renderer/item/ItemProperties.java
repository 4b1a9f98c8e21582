// Stand-in for Minecraft's ItemProperties (the real game can't be had here): item model properties kept per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction fn) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, fn);
    }

    public static ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        Map<ResourceLocation, ClampedItemPropertyFunction> m = PROPERTIES.get(item);
        return m == null ? null : m.get(name);
    }
}
