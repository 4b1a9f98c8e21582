// Stand-in for Minecraft's ModelPart (the real game can't be had here): one box, sized in pixels, drawn as six quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public class ModelPart {
    private final float w, h, d;
    public boolean visible = true;

    public ModelPart(float w, float h, float d) { this.w = w / 16F; this.h = h / 16F; this.d = d / 16F; }

    public void render(PoseStack pose, VertexConsumer c, int light, int overlay, float r, float g, float b, float a) {
        if (!visible) return;
        Matrix4f m = pose.m_85850_().m_252922_();
        float x0 = -w / 2, x1 = w / 2, y0 = 0, y1 = h, z0 = -d / 2, z1 = d / 2;
        float[][] faces = {
            {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0}, {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0},
            {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1}, {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1},
            {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0}, {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0}};
        // Each face spans the whole texture here, whereas Minecraft takes cube UVs from texture
        // offsets in the entity skin.
        float[] us = {0, 1, 1, 0}, vs = {1, 1, 0, 0};
        for (float[] f : faces)
            for (int i = 0; i < 4; i++)
                c.m_252986_(m, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).m_85950_(r, g, b, a).m_7421_(us[i], vs[i])
                        .m_86008_(overlay).m_85969_(light).m_5601_(f[12], f[13], f[14]).m_5752_();
    }
}
