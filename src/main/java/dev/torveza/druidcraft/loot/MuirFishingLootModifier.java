package dev.torveza.druidcraft.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.muir.DruidcraftFluids;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Appends a Muir fish to a catch whenever the modifier's conditions pass and the fishing hook that
 * made the catch sits in Essence of Muir (source or flowing). A catch from any other water is left
 * as it is. Which loot tables it applies to is set by the conditions in the loot modifier data.
 */
public class MuirFishingLootModifier extends LootModifier {

    /**
     * There are no fields beyond the conditions, so the modifier data needs only its conditions
     * list.
     */
    public static final Codec<MuirFishingLootModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, MuirFishingLootModifier::new)
    );

    public MuirFishingLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // The loot is rolled for the hook itself; without a hook there is no catch to add to.
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        if (!(entity instanceof FishingHook hook)) return generatedLoot;
        // Same test as MuirFishingEffects: the fluid at the hook's block, by identity.
        Fluid fluid = context.m_78952_().m_6425_(hook.m_20183_()).m_76152_();
        if (fluid != DruidcraftFluids.ESSENCE_OF_MUIR.get() && fluid != DruidcraftFluids.ESSENCE_OF_MUIR_FLOWING.get()) {
            return generatedLoot;
        }
        generatedLoot.add(new ItemStack(DruidcraftBlocks.MUIR_FISH.get()));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
