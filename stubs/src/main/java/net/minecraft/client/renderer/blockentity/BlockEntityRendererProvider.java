// Stand-in for Minecraft's BlockEntityRendererProvider (the real game can't be had here): builds a block entity renderer from a context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    record Context(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {}
}
