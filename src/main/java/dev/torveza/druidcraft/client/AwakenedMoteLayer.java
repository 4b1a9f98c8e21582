package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.torveza.druidcraft.awaken.AwakenState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/**
 * Renders a wisp-style mote above awakened entities via {@link WispVisuals},
 * tinted with the colour of the entity's awaken state.
 */
public class AwakenedMoteLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation WISP_TEXTURE =
            new ResourceLocation("druidicdreams", "textures/entity/wisp.png");

    private static final float HEAD_CLEARANCE = 0.35F;
    private static final float MOTE_SCALE = 0.44F;
    private static final float HEAD_FORWARD_FRACTION = 0.56F;

    public AwakenedMoteLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource bufferSource, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ClientAwakenedData.Entry entry = ClientAwakenedData.get(entity.m_19879_());
        // Entities with no cached entry get the default entry, which is never awakened, so they
        // draw no mote.
        if (!entry.awakened()) return;

        AwakenState state = entry.state();

        // Mote colour from the awaken state, split into core, halo and ember tints.
        int color = state.moteColor();
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Core is fully opaque, the halo is faint (70 of 255 alpha), and the ember is a lighter,
        // nearly opaque tint of the same colour.
        int[] coreColor = {r, g, b, 255};
        int[] haloColor = {r, g, b, 70};
        int[] emberColor = {lighten(r), lighten(g), lighten(b), 235};

        // Place the mote a fixed distance above the entity's head, leading by a fraction of its width.
        float targetWorldHeightAboveFeet = entity.m_20206_() + HEAD_CLEARANCE;
        // The offset falls as the entity gets taller, so the mote stays HEAD_CLEARANCE above the
        // head for any hitbox height.
        float yOffset = 1.501F - targetWorldHeightAboveFeet; // local units under the renderer's up/down flip
        // This scales with hitbox width, so wider entities lead further. For example, a width of
        // 0.9 gives forward = -0.504.
        float forward = -(entity.m_20205_() * HEAD_FORWARD_FRACTION);

        // Camera orientation for billboarding inside the shared visual.
        Quaternionf cameraOrientation = Minecraft.m_91087_().m_91290_().m_253208_();

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_234338_(WISP_TEXTURE));

        pose.m_85836_();
        // Anchor at the head: nudge up/forward in the entity's local space.
        pose.m_85837_(0.0D, yOffset, forward);
        // Undo the renderer's model flip on X and Y.
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        // Turn with the interpolated body yaw.
        pose.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_) - 180.0F));

        // The same tint arrays are rebuilt on every call, so a change of awaken state shows on the
        // next frame.
        WispVisuals.render(consumer, pose, cameraOrientation, ageInTicks, MOTE_SCALE, coreColor, haloColor, emberColor);

        pose.m_85849_();
    }

    /**
     * Moves a channel halfway toward 255 using integer division. For example, 100 becomes 100 +
     * 155/2 = 177, and 255 stays 255, so the result never exceeds 255.
     */
    private static int lighten(int channel) {
        return channel + (255 - channel) / 2;
    }
}
