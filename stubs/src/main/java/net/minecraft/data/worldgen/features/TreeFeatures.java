// Stand-in for Minecraft's TreeFeatures: the vanilla tree configured features the mod names, registered under their vanilla ids.
package net.minecraft.data.worldgen.features;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.SimpleTreeFeature;

public class TreeFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> f_195130_ = ResourceKey.m_135785_(Registries.CONFIGURED_FEATURE, new ResourceLocation("minecraft", "fancy_oak"));

    static {
        // The game builds fancy oak as a datapack worldgen entry, not a static built-in
        // registration.
        BuiltInRegistries.CONFIGURED_FEATURE.register(f_195130_.location(),
                new ConfiguredFeature<>(Feature.TREE, new SimpleTreeFeature.Config(Blocks.f_49999_, Blocks.OAK_LEAVES, 6, 4, 3)));
    }
}
