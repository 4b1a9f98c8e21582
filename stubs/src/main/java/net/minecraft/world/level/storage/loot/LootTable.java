// Stand-in for Minecraft's LootTable (the real game can't be had here): a table read from data/<ns>/loot_tables on the class path; pools of item entries rolled a fixed number of times.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class LootTable {
    private static final Map<ResourceLocation, Optional<LootTable>> LOADED = new HashMap<>();
    private record Pool(int rolls, List<Item> items) { }
    private final List<Pool> pools = new ArrayList<>();

    // Host: the table "<ns>:<path>" from data/<ns>/loot_tables/<path>.json, or null when none ships. Only the forms read here are accepted.
    @Nullable public static synchronized LootTable get(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, k -> Optional.ofNullable(read(k))).orElse(null);
    }

    private static LootTable read(ResourceLocation id) {
        String file = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        URL url = LootTable.class.getClassLoader().getResource(file);
        if (url == null) return null;
        LootTable table = new LootTable();
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                List<Item> items = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(entry.get("name").getAsString()));
                    if (entry.size() != 2 || !"minecraft:item".equals(entry.get("type").getAsString()) || item == null)
                        throw new IllegalStateException("entry not read here: " + entry);
                    items.add(item);
                }
                if (pool.size() != 2 || items.isEmpty()) throw new IllegalStateException("pool not read here: " + pool);
                table.pools.add(new Pool(pool.get("rolls").getAsInt(), items));
            }
        } catch (Exception e) { throw new IllegalStateException("bad loot table " + file, e); }
        return table;
    }

    // Host: each pool rolls its count of times; a roll takes one of its entries.
    public List<ItemStack> roll(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools)
            for (int i = 0; i < pool.rolls(); i++)
                out.add(new ItemStack(pool.items().get(pool.items().size() == 1 ? 0 : random.m_188503_(pool.items().size()))));
        return out;
    }
}
