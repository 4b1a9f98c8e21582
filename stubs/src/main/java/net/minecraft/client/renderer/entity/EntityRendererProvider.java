// Stand-in for Minecraft's EntityRendererProvider (the real game can't be had here): builds an entity renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    record Context(EntityRenderDispatcher dispatcher, EntityModelSet models) {}
}
