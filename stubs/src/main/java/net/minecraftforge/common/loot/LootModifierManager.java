// Stand-in for Forge's LootModifierManager (the real game can't be had here): loads the global loot modifiers named in data/forge/loot_modifiers/global_loot_modifiers.json on the class path and applies them to a roll.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

public class LootModifierManager {
    private static Map<ResourceLocation, IGlobalLootModifier> loaded;

    public static synchronized Map<ResourceLocation, IGlobalLootModifier> modifiers() {
        if (loaded == null) loaded = load();
        return loaded;
    }

    public static synchronized void reload() { loaded = null; }

    public static ObjectArrayList<ItemStack> modify(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers().values()) loot = m.apply(loot, context);
        return loot;
    }

    public static IGlobalLootModifier decode(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
        // An unknown type throws here, which stops the whole load, whereas Forge's manager logs a
        // warning that the modifier could not be decoded and leaves only that one out.
        if (codec == null) throw new IllegalArgumentException("Unknown loot modifier type " + type);
        return codec.decodeJson(json);
    }

    private static Map<ResourceLocation, IGlobalLootModifier> load() {
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        List<String> entries = new ArrayList<>();
        for (JsonObject index : readAll("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            if (index.has("replace") && index.get("replace").getAsBoolean()) entries.clear();
            for (JsonElement e : index.getAsJsonArray("entries")) if (!entries.contains(e.getAsString())) entries.add(e.getAsString());
        }
        for (String entry : entries) {
            ResourceLocation id = new ResourceLocation(entry);
            List<JsonObject> files = readAll("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            if (files.isEmpty()) throw new IllegalStateException("Missing loot modifier data for " + id);
            out.put(id, decode(files.get(files.size() - 1)));
        }
        return out;
    }

    private static List<JsonObject> readAll(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = LootModifierManager.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        return out;
    }
}
