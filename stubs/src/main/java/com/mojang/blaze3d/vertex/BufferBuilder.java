// Stand-in for Mojang's BufferBuilder (the real game can't be had here): records each finished vertex in a list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, nx, ny, nz;
    private int r = 255, g = 255, b = 255, a = 255, overlay, light;

    public VertexConsumer m_5483_(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return this; }

    public VertexConsumer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }

    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }

    public VertexConsumer m_7122_(int u, int v) { overlay = (v << 16) | (u & 0xFFFF); return this; }

    public VertexConsumer m_7120_(int u, int v) { light = (v << 16) | (u & 0xFFFF); return this; }

    public VertexConsumer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }

    /**
     * Finished vertices are kept as records whatever elements were set; the real BufferBuilder
     * writes bytes laid out by the format passed to begin.
     */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
        x = y = z = u = v = nx = ny = nz = 0; r = g = b = a = 255; overlay = light = 0;
    }
}
