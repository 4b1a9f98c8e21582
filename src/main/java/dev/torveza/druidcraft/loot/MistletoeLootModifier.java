package dev.torveza.druidcraft.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.torveza.druidcraft.DruidcraftBlocks;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Appends a Sprig of Mistletoe to the generated loot whenever the modifier's
 * conditions pass. The drop chance and the blocks it applies to are set by the
 * conditions in the loot modifier data.
 */
public class MistletoeLootModifier extends LootModifier {

    /**
     * There are no fields beyond the conditions, so the modifier data needs only its conditions
     * list.
     */
    public static final Codec<MistletoeLootModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, MistletoeLootModifier::new)
    );

    public MistletoeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        generatedLoot.add(new ItemStack(DruidcraftBlocks.SPRIG_OF_MISTLETOE.get()));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
