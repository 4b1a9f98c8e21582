// Stand-in for Minecraft's LootContextParam (the real game can't be had here): a typed key for a value a loot roll carries.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T> {
    public LootContextParam(ResourceLocation name) { }
}
