/*
 * Registers the mod's entity types under the druidicdreams namespace, which so far holds only the
 * wisp, built with WispEntity's constructor in the MISC category. Nothing is registered until
 * register is called with the mod's event bus, and WISP cannot be resolved before that.
 */
package dev.torveza.druidcraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DruidcraftEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "druidicdreams");

    /**
     * summon resolves this holder, so summon only works after registration has run.
     */
    public static final RegistryObject<EntityType<WispEntity>> WISP =
            ENTITY_TYPES.register("wisp", () -> EntityType.Builder
                    .<WispEntity>m_20704_(WispEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("wisp"));

    /**
     * Call this once during mod setup so the queued wisp entry is added to the game registry.
     */
    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
    }
}
