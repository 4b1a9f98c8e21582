/*
 * Adds a fur overlay layer to sheep, drawing a SheepFurModel with the nem fur texture over the
 * parent sheep model. Each frame it returns early when the sheep's m_29875_ check is true, or when
 * ClientAwakenedData does not mark the entity as infused. In either case the sheep renders with
 * only its other layers.
 */
package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Overlays the nem fur model onto a sheep — only when the sheep is unsheared
 * and marked as infused on the client.
 */
public class NemFurLayer extends RenderLayer<Sheep, SheepModel<Sheep>> {
    private static final ResourceLocation NEM_FUR_TEXTURE =
            new ResourceLocation("druidicdreams", "textures/entity/nem_sheep_fur.png");

    private final SheepFurModel<Sheep> model;

    public NemFurLayer(RenderLayerParent<Sheep, SheepModel<Sheep>> renderer, EntityModelSet modelSet) {
        super(renderer);
        // Baked once when the layer is built and reused for every sheep this layer draws.
        this.model = new SheepFurModel<>(modelSet.m_171103_(ModelLayers.f_171178_));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Sheep sheep,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (sheep.m_29875_()) {
            return;
        }
        if (!ClientAwakenedData.get(sheep.m_19879_()).infused()) {
            return;
        }
        // partialTicks is passed after headPitch here, unlike this method's own parameter order,
        // so keep that position if the argument list is edited.
        m_117359_(this.m_117386_(), model, NEM_FUR_TEXTURE, poseStack,
                buffer, packedLight, sheep, limbSwing, limbSwingAmount, ageInTicks,
                netHeadYaw, headPitch, partialTicks, 1F, 1F, 1F);
    }
}
