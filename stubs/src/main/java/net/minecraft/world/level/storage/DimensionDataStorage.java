// Stand-in for Minecraft's DimensionDataStorage (the real game can't be had here): SavedData by name, saved to and loaded from CompoundTags.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = new HashMap<>(saved); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.remove(name);
            data = tag != null ? load.apply(tag) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    public Map<String, CompoundTag> saveAll() {
        Map<String, CompoundTag> out = new LinkedHashMap<>(saved);
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            out.put(e.getKey(), e.getValue().m_7176_(new CompoundTag()));
            e.getValue().setDirty(false);
        }
        return out;
    }
}
