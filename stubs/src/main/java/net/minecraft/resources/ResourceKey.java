// Stand-in for Minecraft's ResourceKey (the real game can't be had here): an id inside a named registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private static final ConcurrentHashMap<ResourceKey<?>, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return create(registry.location, id);
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        ResourceKey<T> k = new ResourceKey<>(registryName, location);
        return (ResourceKey<T>) INTERNED.computeIfAbsent(k, x -> x);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) {
        return create(ROOT, id);
    }

    public ResourceLocation location() { return location; }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }
    @Override public int hashCode() { return Objects.hash(registry, location); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
