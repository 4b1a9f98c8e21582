// Stand-in for Minecraft's TagKey (the real game can't be had here): a named tag; members by id, from code and classpath tag JSON.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Resolves its own members, unlike Minecraft's TagKey, which is a bare registry and location pair
 * that the game binds to members after loading data. Ids given in code merge with each classpath
 * tag JSON for the key, nested #tags are followed once each, and the result is cached.
 */
public final class TagKey<T> {
    private static final Map<TagKey<?>, Set<String>> BUILTIN = new HashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public static <T> TagKey<T> builtin(ResourceKey<? extends Registry<T>> registry, String ns, String path, String... ids) {
        TagKey<T> key = new TagKey<>(registry, new ResourceLocation(ns, path));
        BUILTIN.put(key, new LinkedHashSet<>(Arrays.asList(ids)));
        return key;
    }

    public boolean contains(T value) {
        Registry<T> reg = lookup();
        ResourceLocation id = reg == null ? null : reg.getKey(value);
        return id != null && ids().contains(id);
    }

    public Set<ResourceLocation> ids() {
        synchronized (RESOLVED) {
            Set<ResourceLocation> out = RESOLVED.get(this);
            if (out != null) return out;
            for (String c : new String[]{"net.minecraft.tags.BlockTags", "net.minecraftforge.common.Tags$Blocks"})
                try { Class.forName(c); } catch (ClassNotFoundException ignored) { }
            out = new HashSet<>();
            collect(this, out, new HashSet<>());
            RESOLVED.put(this, out);
            return out;
        }
    }

    @SuppressWarnings("unchecked")
    private Registry<T> lookup() { return (Registry<T>) Registry.byKey(registry); }

    private static void collect(TagKey<?> key, Set<ResourceLocation> out, Set<TagKey<?>> seen) {
        if (!seen.add(key)) return;
        List<String> entries = new ArrayList<>(BUILTIN.getOrDefault(key, Set.of()));
        String dir = key.registry.location().m_135815_() + "s";
        String file = "data/" + key.location.m_135827_() + "/tags/" + dir + "/" + key.location.m_135815_() + ".json";
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStreamReader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    var json = JsonParser.parseReader(in).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    for (JsonElement e : json.getAsJsonArray("values"))
                        entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                }
            }
        } catch (Exception e) { throw new RuntimeException("bad tag file " + file, e); }
        for (String s : entries) {
            if (s.startsWith("#")) collect(new TagKey<>(key.registry, new ResourceLocation(s.substring(1))), out, seen);
            else out.add(new ResourceLocation(s));
        }
    }

    @Override public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location); }
    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
}
