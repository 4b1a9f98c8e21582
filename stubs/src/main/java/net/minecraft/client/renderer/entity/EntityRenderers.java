// Stand-in for Minecraft's EntityRenderers (the real game can't be had here): the entity-type -> renderer-provider table, with the vanilla sheep and fox.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Sheep;

public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    static {
        // Unlike Minecraft's sheep renderer, this adds no wool layer.
        register(EntityType.f_20520_, ctx -> new LivingEntityRenderer<Sheep, SheepModel<Sheep>>(ctx,
                new SheepModel<>(ctx.models().m_171103_(ModelLayers.SHEEP)), 0.7F) {
            public ResourceLocation m_5478_(Sheep e) { return new ResourceLocation("minecraft", "textures/entity/sheep/sheep.png"); }
        });
        register(EntityType.f_20452_, ctx -> new LivingEntityRenderer<Fox, FoxModel<Fox>>(ctx,
                new FoxModel<>(ctx.models().m_171103_(ModelLayers.FOX)), 0.4F) {
            // Always returns this texture, whereas Minecraft also picks snow and sleeping fox
            // textures.
            public ResourceLocation m_5478_(Fox e) { return new ResourceLocation("minecraft", "textures/entity/fox/fox.png"); }
        });
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }
}
