// Stand-in for Forge's IForgeRegistry (the real Forge can't be had here): Forge's face of a registry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;

public interface IForgeRegistry<V> extends Iterable<V> {
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation key);
    Collection<V> getValues();
    Codec<V> getCodec();
    ResourceKey<Registry<V>> getRegistryKey();
}
