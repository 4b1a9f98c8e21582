/*
 * Renders a wisp entity by passing the camera orientation, a tick-smoothed age and two fixed
 * four-value colour sets to WispVisuals.render, which draws into a buffer for the wisp texture.
 * The parent renderer runs afterwards.
 */
package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.torveza.druidcraft.entity.WispEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public class WispRenderer extends EntityRenderer<WispEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("druidicdreams", "textures/entity/wisp.png");
    private static final int[] HALO_COLOR = {0xB9, 0xFF, 0xAF, 70};
    private static final int[] EMBER_COLOR = {0xF5, 0xFF, 0xEB, 235};

    public WispRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(WispEntity wisp) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(WispEntity wisp, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Adding partialTicks to the tick count gives an age that moves smoothly between ticks
        // rather than in whole steps.
        float age = wisp.f_19797_ + partialTicks;
        Quaternionf cameraOrientation = f_114476_.m_253208_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
        WispVisuals.render(consumer, poseStack, cameraOrientation, age, 1.0F, null, HALO_COLOR, EMBER_COLOR);
        super.m_7392_(wisp, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
