// Stand-in for Minecraft's EntityModel (the real game can't be had here): an entity's model as one baked part drawn as a box.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected final ModelPart root;
    public boolean young;

    protected EntityModel(ModelPart root) { this.root = root; }

    public void copyPropertiesTo(EntityModel<T> other) { other.young = young; }

    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.render(pose, consumer, light, overlay, r, g, b, a);
    }
}
