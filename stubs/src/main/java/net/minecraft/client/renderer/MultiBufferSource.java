// Stand-in for Minecraft's MultiBufferSource (the real game can't be had here): one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /**
         * Vertices are only recorded, never drawn, whereas Minecraft's BufferSource draws and
         * clears them when a batch ends.
         */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }

        public List<BufferBuilder.Vertex> vertices() {
            List<BufferBuilder.Vertex> all = new ArrayList<>();
            buffers.values().forEach(b -> all.addAll(b.vertices));
            return all;
        }

        public List<BufferBuilder.Vertex> vertices(RenderType type) {
            BufferBuilder b = buffers.get(type);
            return b == null ? List.of() : b.vertices;
        }
    }
}
