// Stand-in for Minecraft's BuiltInRegistries (the real game can't be had here): every game registry as a static.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, "minecraft:air");
    public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID, "minecraft:empty");
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, "minecraft:air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU, null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, "minecraft:pig");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE, null);
    public static final Registry<Feature<?>> FEATURE = new Registry<>(Registries.FEATURE, null);
    public static final Registry<ConfiguredFeature<?, ?>> CONFIGURED_FEATURE = new Registry<>(Registries.CONFIGURED_FEATURE, null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE, null);

    public static final Registry<Block> f_256975_ = BLOCK;
    public static final Registry<Item> f_257033_ = ITEM;

    private static final String[] VANILLA = {
            "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.item.Items", "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.entity.EntityType", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.level.levelgen.feature.Feature",
            "net.minecraft.data.worldgen.features.TreeFeatures", "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraftforge.registries.ForgeRegistries"};
    private static boolean booted;

    /**
     * Unlike the game's explicit startup bootstrap, this runs lazily on the first lookup, loading
     * each listed class for its static registrations and skipping any class not present.
     */
    public static synchronized void bootstrap() {
        if (booted) return;
        // Set before the loads so lookups made from those static initialisers return at once
        // rather than recursing.
        booted = true;
        for (String name : VANILLA) {
            try { Class.forName(name, true, BuiltInRegistries.class.getClassLoader()); } catch (ClassNotFoundException ignored) {}
        }
    }
}
