// Stand-in for Minecraft's ServerLevel (the real game can't be had here): the server's overworld, with saved data, weather and random ticks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;
import java.util.*;

public class ServerLevel extends Level implements WorldGenLevel {
    public static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private DimensionDataStorage dataStorage = new DimensionDataStorage(Map.of());

    public ServerLevel(MinecraftServer server, long seed) {
        super(seed);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public void reloadSavedData() { dataStorage = new DimensionDataStorage(dataStorage.saveAll()); }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }
    @Override public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (!(entity instanceof ServerPlayer)) for (ServerPlayer p : m_6907_()) p.startTracking(entity);
        return true;
    }
    @Nullable public Entity m_8791_(UUID id) { return getEntityByUuid(id); }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(particle, x, y, z, count, dx, dy, dz, speed));
        return count;
    }

    @Override public void tick() {
        super.tick();
        for (Map.Entry<Long, BlockState> en : new ArrayList<>(blocks.entrySet())) {
            BlockState state = en.getValue();
            if (!state.isRandomlyTicking() || random.m_188503_(4096) >= RANDOM_TICK_SPEED) continue;
            BlockPos pos = BlockPos.m_122022_(en.getKey());
            if (m_8055_(pos) == state) state.randomTick(this, pos, random);
        }
    }
}
