/*
 * Draws the wisp inside each placed spirit jar as one textured quad rotated to face the camera.
 * Its size pulses and its height bobs on two sine waves driven by the level's time. drawQuad and
 * vertex build the quad in the translated pose, using fixed lighting rather than the block's
 * light.
 */
package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.torveza.druidcraft.ritual.SpiritJarBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Renders the wisp inside a jar as a camera-facing, full-bright, gently
 * pulsing and bobbing sprite. Its pulse/bob phase is offset per-jar so
 * multiple jars don't beat in unison.
 */
public class SpiritJarBlockEntityRenderer implements BlockEntityRenderer<SpiritJarBlockEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("druidicdreams", "textures/entity/wisp.png");
    private static final float HALF_SIZE = 0.11F;
    private static final float PULSE_AMPLITUDE = 0.02F;
    private static final float BOB_AMPLITUDE = 0.025F;

    public SpiritJarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        // Context unused: the wisp is a simple camera-facing sprite.
    }

    @Override
    public void m_6922_(SpiritJarBlockEntity jar, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The age below needs the level's time, so a jar without a level draws nothing.
        if (jar.m_58904_() == null) {
            return;
        }
        BlockPos pos = jar.m_58899_();
        // The low 8 bits of the position hash give 0 to 255, scaled to a phase shift of 0 to 25.5
        // ticks, so neighbouring jars usually sit at different points of the wave.
        float offset = (pos.hashCode() & 0xFF) * 0.1F;
        float age = jar.m_58904_().m_46467_() + partialTick + offset;
        // The half size swings between 0.09 and 0.13 with a period of about 63 ticks (2π / 0.1).
        // The bob moves the centre between 0.295 and 0.345 roughly every 140 ticks.
        float pulse = Mth.m_14031_(age * 0.1F) * PULSE_AMPLITUDE;
        float bob = Mth.m_14031_(age * 0.045F) * BOB_AMPLITUDE;

        // The translate and rotate happen between this call and its pair after drawing, so the
        // caller's pose is handed back unchanged.
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.32D + bob, 0.5D);
        // Always face the camera (equally flat whichever side you view from).
        pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        VertexConsumer consumer = buffers.m_6299_(RenderType.m_234338_(TEXTURE));
        // The fixed light value is passed instead of packedLight, so the wisp's brightness does
        // not follow its surroundings.
        drawQuad(consumer, pose, HALF_SIZE + pulse, 0x00F000F0); // full-bright
        pose.m_85849_();
    }

    private static void drawQuad(VertexConsumer consumer, PoseStack pose, float half, int light) {
        Matrix4f m = pose.m_85850_().m_252922_();
        // Corners go bottom-left, top-left, top-right, bottom-right, with v = 0 at +y so the
        // texture stands upright. The quad lies in the z = 0 plane of the rotated pose.
        vertex(consumer, m, -half, -half, 0, 0, 1, light);
        vertex(consumer, m, -half, half, 0, 0, 0, light);
        vertex(consumer, m, half, half, 0, 1, 0, light);
        vertex(consumer, m, half, -half, 0, 1, 1, light);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f m, float x, float y, float z,
                               float u, float v, int light) {
        // Each vertex is opaque white, so the texture's own colours show unchanged. Each also
        // carries OverlayTexture.f_118083_ and a fixed upward normal.
        consumer.m_252986_(m, x, y, z)
                .m_6122_(0xFF, 0xFF, 0xFF, 0xFF)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();
    }
}
