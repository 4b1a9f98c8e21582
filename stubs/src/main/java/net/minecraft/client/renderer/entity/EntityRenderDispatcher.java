// Stand-in for Minecraft's EntityRenderDispatcher (the real game can't be had here): holds the camera orientation and builds each type's renderer once.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final EntityModelSet models;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Quaternionf camera = new Quaternionf();

    public EntityRenderDispatcher(EntityModelSet models) { this.models = models; }

    public Quaternionf m_253208_() { return camera; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getRenderer(EntityType<?> type) {
        return (EntityRenderer<T>) renderers.computeIfAbsent(type, t -> {
            EntityRendererProvider<?> p = EntityRenderers.PROVIDERS.get(t);
            return p == null ? null : p.m_174009_(new EntityRendererProvider.Context(this, models));
        });
    }

    public <T extends Entity> void render(T entity, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        EntityRenderer<T> r = getRenderer(entity.m_6095_());
        // Minecraft offsets the pose by the entity position and adds a shadow and flames, whereas
        // this passes the pose unchanged and draws only the renderer.
        if (r != null) r.m_7392_(entity, entity.m_146908_(), partialTicks, pose, buffer, light);
    }
}
