// Stand-in for Minecraft's DimensionDataStorage (the real game can't be had here): SavedData by name, loaded from the saved CompoundTag and written back only when marked dirty.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            data = saved.m_128441_(name) ? load.apply(saved.m_128469_(name)) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    // Host: data not marked dirty keeps what was saved before.
    public CompoundTag saveAll() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            saved.m_128365_(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
        return saved;
    }
}
