/*
 * Renders the captured-wisp jar item by drawing the default state of the filled spirit jar block,
 * then the same pulsing, bobbing wisp quad used for placed jars. Unlike the placed-jar renderer,
 * it neither rotates the quad toward the camera nor offsets the phase per jar, so every jar item
 * animates in step. The constants and the drawQuad and vertex helpers match the block entity
 * renderer's, so both need the same edits to keep the item and placed looks alike.
 */
package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * Item-form rendering for the captured-wisp jar (inventory icon, hand, GUI) —
 * the filled jar block plus the wisp sprite, like the placed block.
 */
public class SpiritJarItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation WISP_TEXTURE =
            new ResourceLocation("druidicdreams", "textures/entity/wisp.png");
    private static final float HALF_SIZE = 0.11F;
    private static final float PULSE_AMPLITUDE = 0.02F;
    private static final float BOB_AMPLITUDE = 0.025F;

    public SpiritJarItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack pose,
                          MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The jar block uses the caller's packedLight and packedOverlay, while the wisp below uses
        // fixed full-bright light.
        BlockState jarState = DruidcraftBlocks.SPIRIT_JAR_FILLED.get().m_49966_();
        Minecraft.m_91087_().m_91289_()
                .m_110912_(jarState, pose, buffers, packedLight, packedOverlay);

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level, age is 0 and both waves are zero there, so the wisp stays at its
        // base half size of 0.11 and height of 0.32.
        float age = level != null ? level.m_46467_() : 0F;
        float pulse = Mth.m_14031_(age * 0.1F) * PULSE_AMPLITUDE;
        float bob = Mth.m_14031_(age * 0.045F) * BOB_AMPLITUDE;
        pose.m_85836_();
        // With no camera rotation, the quad stays in the item's local z = 0 plane and faces along
        // the pose's z axis.
        pose.m_85837_(0.5D, 0.32D + bob, 0.5D);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_234338_(WISP_TEXTURE));
        drawQuad(consumer, pose, HALF_SIZE + pulse, 0x00F000F0);
        pose.m_85849_();
    }

    private static void drawQuad(VertexConsumer consumer, PoseStack pose, float half, int light) {
        Matrix4f m = pose.m_85850_().m_252922_();
        vertex(consumer, m, -half, -half, 0, 0, 1, light);
        vertex(consumer, m, -half, half, 0, 0, 0, light);
        vertex(consumer, m, half, half, 0, 1, 0, light);
        vertex(consumer, m, half, -half, 0, 1, 1, light);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f m, float x, float y, float z,
                               float u, float v, int light) {
        consumer.m_252986_(m, x, y, z)
                .m_6122_(0xFF, 0xFF, 0xFF, 0xFF)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();
    }
}
