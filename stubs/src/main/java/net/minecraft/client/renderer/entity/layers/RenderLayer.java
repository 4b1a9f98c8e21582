// Stand-in for Minecraft's RenderLayer (the real game can't be had here): an extra draw pass over a living entity's renderer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> renderer;

    public RenderLayer(RenderLayerParent<T, M> renderer) { this.renderer = renderer; }

    public M m_117386_() { return renderer.m_7200_(); }

    public abstract void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                                 float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);

    protected static <T extends net.minecraft.world.entity.LivingEntity> void m_117359_(EntityModel<T> parent, EntityModel<T> model,
            ResourceLocation texture, PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing,
            float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks, float r, float g, float b) {
        // Unlike the game, this skips prepareMobModel and setupAnim, leaving the pose arguments
        // unused, and draws with a fixed overlay, not the entity's.
        parent.copyPropertiesTo(model);
        model.renderToBuffer(pose, buffer.m_6299_(RenderType.m_110458_(texture)), light, OverlayTexture.f_118083_, r, g, b, 1F);
    }
}
