// Stand-in for Minecraft's EntityModelSet (the real game can't be had here): bakes a model part per layer (a box; no model files here).
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;

public class EntityModelSet {
    public final List<ModelLayerLocation> baked = new ArrayList<>();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        baked.add(layer);
        return new ModelPart(8F, 8F, 8F);
    }
}
