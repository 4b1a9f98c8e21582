// Stand-in for Minecraft's ModelLayerLocation (the real game can't be had here): names one baked model layer.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {}
