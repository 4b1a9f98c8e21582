// Stand-in for Minecraft's ModelLayers (the real game can't be had here): the vanilla model layer names used.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation SHEEP = main("sheep");
    public static final ModelLayerLocation f_171178_ = new ModelLayerLocation(new ResourceLocation("minecraft", "sheep"), "wool");
    public static final ModelLayerLocation FOX = main("fox");

    private static ModelLayerLocation main(String name) { return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main"); }
}
