// Stand-in for Minecraft's LootContext (the real game can't be had here): the level, random, table id and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation lootTableId;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(ServerLevel level, ResourceLocation lootTableId) { this.level = level; this.lootTableId = lootTableId; }

    public <T> LootContext with(LootContextParam<T> param, T value) { params.put(param, value); return this; }

    public ResourceLocation getQueriedLootTableId() { return lootTableId; }
    @SuppressWarnings("unchecked") @Nullable public <T> T m_78953_(LootContextParam<T> param) { return (T) params.get(param); }
    public ServerLevel m_78952_() { return level; }
    public RandomSource getRandom() { return level.m_213780_(); }
}
