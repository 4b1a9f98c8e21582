/*
 * Registers the codecs for three global loot modifiers under the "druidicdreams" namespace through
 * one deferred register. Each supplier hands back the static CODEC of its modifier class, so the
 * serializer id in a loot modifier entry picks the codec that decodes it. None of the
 * RegistryObject fields resolve until register has attached the deferred register to the mod bus.
 */
package dev.torveza.druidcraft.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for Druidcraft's global loot modifier codecs.
 */
public class DruidcraftLootModifiers {

    /**
     * Every modifier codec in this class goes through this single register, so all of them become
     * available in the same registry event.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "druidicdreams");

    public static final RegistryObject<Codec<MistletoeLootModifier>> MISTLETOE_FROM_LEAVES =
            LOOT_MODIFIER_SERIALIZERS.register("mistletoe_from_leaves", () -> MistletoeLootModifier.CODEC);

    public static final RegistryObject<Codec<LeafSaplingBoostLootModifier>> SAPLING_BOOST =
            LOOT_MODIFIER_SERIALIZERS.register("sapling_boost", () -> LeafSaplingBoostLootModifier.CODEC);

    public static final RegistryObject<Codec<MuirFishingLootModifier>> MUIR_FISHING =
            LOOT_MODIFIER_SERIALIZERS.register("muir_fishing", () -> MuirFishingLootModifier.CODEC);

    /**
     * Call this once with the mod bus during setup, before the registry event fires, or the three
     * entries are never created.
     */
    public static void register(IEventBus modBus) {
        LOOT_MODIFIER_SERIALIZERS.register(modBus);
    }
}
