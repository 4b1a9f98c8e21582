// Stand-in for Minecraft's BlockEntityRenderDispatcher (the real game can't be had here): builds each block entity type's renderer once and draws with it.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final EntityModelSet models;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public BlockEntityRenderDispatcher(EntityModelSet models) { this.models = models; }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(BlockEntityType<?> type) {
        // Renderers are built on first lookup, not at resource reload as in Minecraft; with no
        // provider nothing is stored, so the lookup repeats on each call.
        return (BlockEntityRenderer<T>) renderers.computeIfAbsent(type, t -> {
            BlockEntityRendererProvider<?> p = BlockEntityRenderers.PROVIDERS.get(t);
            return p == null ? null : p.m_173570_(new BlockEntityRendererProvider.Context(this, models));
        });
    }

    public <T extends BlockEntity> boolean render(T be, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        BlockEntityRenderer<T> r = getRenderer(be.getType());
        if (r != null) r.m_6922_(be, partialTick, pose, buffers, light, OverlayTexture.f_118083_);
        return r != null;
    }
}
