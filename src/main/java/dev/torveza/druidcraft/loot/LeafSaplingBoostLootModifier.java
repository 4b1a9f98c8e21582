/*
 * Adds a single configured sapling item to generated loot through Forge's global loot modifier
 * system. The codec decodes the base conditions and the item from the modifier entry into a new
 * instance, which DruidcraftLootModifiers registers as "sapling_boost". The LootModifier base
 * evaluates the conditions and calls doApply only when they all pass. The stack is added to the
 * existing loot and nothing is taken away.
 */
package dev.torveza.druidcraft.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Appends one sapling, named by its item registry id in the modifier data,
 * to the generated loot whenever the modifier's conditions pass.
 */
public class LeafSaplingBoostLootModifier extends LootModifier {

    /**
     * The base conditions come first and the required "sapling" field second, matching the
     * constructor's parameter order; forGetter lets the same codec encode an instance back from
     * its field.
     */
    public static final Codec<LeafSaplingBoostLootModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).and(
                    BuiltInRegistries.f_257033_.m_194605_().fieldOf("sapling").forGetter(m -> m.sapling)
            ).apply(inst, LeafSaplingBoostLootModifier::new)
    );

    /**
     * Decoded once per modifier entry and then never changed, so every drop from this entry uses
     * the same item.
     */
    private final Item sapling;

    public LeafSaplingBoostLootModifier(LootItemCondition[] conditions, Item sapling) {
        super(conditions);
        this.sapling = sapling;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // The stack holds one item whatever the loot context, and the list is changed in place and
        // also returned.
        generatedLoot.add(new ItemStack(sapling));
        return generatedLoot;
    }

    /**
     * This must be the same codec registered under "sapling_boost" so Forge can serialize the
     * instance back through its registered entry.
     */
    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
