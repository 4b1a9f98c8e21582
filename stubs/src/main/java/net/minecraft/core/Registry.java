// Stand-in for Minecraft's Registry (the real game can't be had here): the one id <-> object store, also Forge's view.
package net.minecraft.core;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.*;

public class Registry<T> implements IForgeRegistry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Codec<T> codec;

    public Registry(ResourceKey<Registry<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
        this.codec = Codec.of(json -> {
            ResourceLocation id = ResourceLocation.m_135820_(json.getAsString());
            T v = id == null ? null : get(id);
            if (v == null) throw new IllegalArgumentException("Unknown registry key in " + key.location() + ": " + json);
            return v;
        }, v -> new JsonPrimitive(Objects.requireNonNull(getKey(v), "Unregistered value").toString()));
        synchronized (ALL) { ALL.put(key, this); }
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        BuiltInRegistries.bootstrap();
        synchronized (ALL) { return ALL.get(key); }
    }

    public static List<Registry<?>> all() {
        BuiltInRegistries.bootstrap();
        synchronized (ALL) { return new ArrayList<>(ALL.values()); }
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        // Registration is never refused for lateness here; the game freezes its registries after
        // startup and then rejects new entries.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { BuiltInRegistries.bootstrap(); return id == null ? null : byId.get(id); }
    public ResourceLocation getKey(T value) { BuiltInRegistries.bootstrap(); return byValue.get(value); }

    public T m_7745_(ResourceLocation id) {
        T v = get(id);
        return v == null && defaultId != null ? byId.get(defaultId) : v;
    }

    public ResourceLocation m_7981_(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? defaultId : id;
    }

    public Codec<T> m_194605_() { return codec; }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> id) {
        T v = get(id.location());
        // Each call makes a new Holder.Reference, unlike the game, which returns the single
        // reference kept per entry.
        return v == null ? Optional.empty() : Optional.of(new Holder.Reference<>(v));
    }

    public ResourceKey<Registry<T>> key() { return key; }
    @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
