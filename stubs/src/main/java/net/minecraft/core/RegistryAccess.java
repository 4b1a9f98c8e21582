// Stand-in for Minecraft's RegistryAccess (the real game can't be had here): finds registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILTIN = new RegistryAccess() {};

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked") Registry<E> r = (Registry<E>) Registry.byKey(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
