// Stand-in for Minecraft's LootItemConditions (the real game can't be had here): reads a loot condition from its JSON by its "condition" type.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootContextParams;

public class LootItemConditions {
    public static LootItemCondition fromJson(JsonObject json) {
        String type = new ResourceLocation(json.get("condition").getAsString()).toString();
        Predicate<LootContext> test = switch (type) {
            case "minecraft:random_chance" -> { float chance = json.get("chance").getAsFloat(); yield ctx -> ctx.getRandom().m_188501_() < chance; }
            case "minecraft:match_tool" -> {
                Set<Item> items = new HashSet<>();
                JsonObject pred = json.getAsJsonObject("predicate");
                // Only the predicate's items list is read; Minecraft's tool predicate also checks
                // tags, count, durability and enchantments, which are ignored here.
                if (pred != null && pred.has("items")) for (JsonElement e : pred.getAsJsonArray("items")) items.add(BuiltInRegistries.ITEM.get(new ResourceLocation(e.getAsString())));
                yield ctx -> { ItemStack tool = ctx.m_78953_(LootContextParams.TOOL); return tool != null && (items.isEmpty() || items.contains(tool.m_41720_())); };
            }
            case "minecraft:block_state_property" -> {
                Block block = BuiltInRegistries.BLOCK.get(new ResourceLocation(json.get("block").getAsString()));
                // Any "properties" entry in the JSON is ignored, so only the block must match;
                // Minecraft also compares each listed state property.
                yield ctx -> { BlockState s = ctx.m_78953_(LootContextParams.BLOCK_STATE); return s != null && s.m_60734_() == block; };
            }
            case "forge:loot_table_id" -> { ResourceLocation id = new ResourceLocation(json.get("loot_table_id").getAsString()); yield ctx -> id.equals(ctx.getQueriedLootTableId()); }
            default -> throw new IllegalArgumentException("Unknown loot condition " + type);
        };
        JsonObject source = json.deepCopy();
        return new LootItemCondition() {
            @Override public boolean test(LootContext ctx) { return test.test(ctx); }
            @Override public JsonObject toJson() { return source; }
        };
    }
}
