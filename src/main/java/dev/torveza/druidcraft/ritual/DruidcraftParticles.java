/*
 * Registers one particle type, ritual_leaf, in a deferred register under the druidicdreams
 * namespace. register must be given the mod event bus during setup so that the entry exists before
 * RITUAL_LEAF is read.
 */
package dev.torveza.druidcraft.ritual;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DruidcraftParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "druidicdreams");

    public static final RegistryObject<SimpleParticleType> RITUAL_LEAF =
            PARTICLES.register("ritual_leaf", () -> new SimpleParticleType(false));

    public static void register(IEventBus modBus) {
        PARTICLES.register(modBus);
    }
}
