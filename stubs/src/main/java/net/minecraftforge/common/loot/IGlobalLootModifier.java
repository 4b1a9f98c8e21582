// Stand-in for Forge's IGlobalLootModifier (the real game can't be had here): changes the loot of every roll it applies to.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;

public interface IGlobalLootModifier {
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = Codec.of(json -> {
        // Throws Gson's IllegalStateException on a non-array value or a non-object entry, where
        // Forge's codec returns a DataResult error instead.
        JsonArray arr = json.getAsJsonArray();
        LootItemCondition[] out = new LootItemCondition[arr.size()];
        for (int i = 0; i < out.length; i++) out[i] = LootItemConditions.fromJson(arr.get(i).getAsJsonObject());
        return out;
    }, conditions -> {
        JsonArray arr = new JsonArray();
        for (LootItemCondition c : conditions) arr.add(c.toJson());
        return arr;
    });

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
    Codec<? extends IGlobalLootModifier> codec();
}
