/*
 * Registers the cloud island world-generation feature with Forge under the druidicdreams
 * namespace, through a deferred register that has to be attached to the mod event bus.
 */
package dev.torveza.druidcraft.worldgen;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DruidcraftFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "druidicdreams");

    public static final RegistryObject<CloudIslandFeature> CLOUD_ISLAND =
            FEATURES.register("cloud_island", () -> new CloudIslandFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * Without this call the register is never attached, and the feature is never added.
     */
    public static void register(IEventBus modBus) {
        FEATURES.register(modBus);
    }
}
