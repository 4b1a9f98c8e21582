package dev.torveza.druidcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * The shared look of a wisp: a faint halo behind a bright core, with a small ember circling the
 * core. Every piece is a camera-facing quad, so the wisp looks the same from any side. Used by
 * {@link WispRenderer} for the wisp itself and by {@link AwakenedMoteLayer} for the smaller motes
 * above awakened creatures.
 */
public final class WispVisuals {
    /** Core tint when the caller passes none: white, so the texture shows its own colours. */
    private static final int[] DEFAULT_CORE_COLOR = {0xFF, 0xFF, 0xFF, 0xFF};

    /**
     * At scale 1 the centre sits 0.25 up, half of the wisp's 0.5-block hitbox, so a full-size wisp
     * fills its box. Smaller scales lift by the same fraction.
     */
    private static final float CENTRE_HEIGHT = 0.25F;
    private static final float BOB_AMPLITUDE = 0.04F;
    private static final float BOB_SPEED = 0.1F;

    private static final float CORE_HALF_SIZE = 0.14F;
    private static final float CORE_PULSE = 0.06F;
    private static final float CORE_PULSE_SPEED = 0.3F;

    /** The halo is a bit over twice the core's size and breathes slower than the core pulses. */
    private static final float HALO_HALF_SIZE = 0.32F;
    private static final float HALO_PULSE = 0.1F;
    private static final float HALO_PULSE_SPEED = 0.12F;

    private static final float EMBER_HALF_SIZE = 0.05F;
    private static final float EMBER_ORBIT_RADIUS = 0.17F;
    /** Radians per tick; one orbit takes about 25 ticks. */
    private static final float EMBER_ORBIT_SPEED = 0.25F;

    /** The wisp gives off its own light, so it is drawn full-bright whatever the light around it. */
    private static final int FULL_BRIGHT = 0x00F000F0;

    private WispVisuals() {
    }

    /**
     * Draws one wisp centred above the pose's origin.
     *
     * @param consumer          buffer of the wisp texture's render type
     * @param pose              current pose; left as it was found
     * @param cameraOrientation the camera's orientation, turning every quad to face the viewer
     * @param age               ticks including the partial tick, driving the bob, pulses and orbit
     * @param scale             1 for a wisp; smaller for a mote. Sizes, lift, bob and orbit all scale
     * @param coreColor         {r, g, b, a} 0-255 for the core, or null for the default white core
     * @param haloColor         {r, g, b, a} for the halo, normally faint
     * @param emberColor        {r, g, b, a} for the ember, normally bright and nearly opaque
     */
    public static void render(VertexConsumer consumer, PoseStack pose, Quaternionf cameraOrientation, float age,
                              float scale, int[] coreColor, int[] haloColor, int[] emberColor) {
        int[] core = coreColor != null ? coreColor : DEFAULT_CORE_COLOR;
        float bob = Mth.m_14031_(age * BOB_SPEED) * BOB_AMPLITUDE;

        pose.m_85836_();
        pose.m_85837_(0.0D, (CENTRE_HEIGHT + bob) * scale, 0.0D);
        // From here on x/y lie in the view plane, so flat quads face the camera.
        pose.m_252781_(cameraOrientation);
        pose.m_85841_(scale, scale, scale);
        Matrix4f m = pose.m_85850_().m_252922_();

        // Back to front: halo, then core, then the ember on top.
        float haloHalf = HALO_HALF_SIZE * (1.0F + Mth.m_14031_(age * HALO_PULSE_SPEED) * HALO_PULSE);
        quad(consumer, m, 0.0F, 0.0F, haloHalf, haloColor);

        float coreHalf = CORE_HALF_SIZE * (1.0F + Mth.m_14031_(age * CORE_PULSE_SPEED) * CORE_PULSE);
        quad(consumer, m, 0.0F, 0.0F, coreHalf, core);

        float angle = age * EMBER_ORBIT_SPEED;
        quad(consumer, m, Mth.m_14089_(angle) * EMBER_ORBIT_RADIUS, Mth.m_14031_(angle) * EMBER_ORBIT_RADIUS,
                EMBER_HALF_SIZE, emberColor);

        pose.m_85849_();
    }

    /** A square of the given half size centred at (cx, cy) in the view plane, tinted with color. */
    private static void quad(VertexConsumer consumer, Matrix4f m, float cx, float cy, float half, int[] color) {
        // v = 1 on the bottom vertices keeps the texture upright, as in the spirit jar's quad.
        vertex(consumer, m, cx - half, cy - half, 0, 1, color);
        vertex(consumer, m, cx - half, cy + half, 0, 0, color);
        vertex(consumer, m, cx + half, cy + half, 1, 0, color);
        vertex(consumer, m, cx + half, cy - half, 1, 1, color);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f m, float x, float y, float u, float v, int[] color) {
        consumer.m_252986_(m, x, y, 0.0F)
                .m_6122_(color[0], color[1], color[2], color[3])
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT)
                .m_5601_(0, 1, 0)
                .m_5752_();
    }
}
