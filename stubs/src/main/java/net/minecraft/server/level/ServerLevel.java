// Stand-in for Minecraft's ServerLevel (the real game can't be had here): one of the server's levels, with saved data, weather and random ticks.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;
import java.util.*;

public class ServerLevel extends Level implements WorldGenLevel {
    /**
     * Fixed; the game reads the randomTickSpeed game rule, whose default is 3.
     */
    public static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final DimensionDataStorage dataStorage;
    private final ResourceKey<Level> dimension;

    // Host: a level started on what save() wrote (an empty tag for a new world).
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, CompoundTag save) {
        super(seed);
        this.server = server;
        this.dimension = dimension;
        dataStorage = new DimensionDataStorage(save.m_128469_("Data"));
        long[] at = save.m_128467_("Blocks");
        int[] states = save.m_128465_("States");
        CompoundTag saved = save.m_128469_("BlockEntities");
        for (int i = 0; i < at.length; i++) {
            BlockPos pos = BlockPos.m_122022_(at[i]);
            m_7731_(pos, Block.stateById(states[i]), 0);
            BlockEntity be = m_7702_(pos);
            if (be != null) be.m_142466_(saved.m_128469_(Long.toString(at[i])));
        }
    }

    // Host: the level written out when its server stops: saved data, blocks and block entities.
    public CompoundTag save() {
        CompoundTag out = new CompoundTag(), saved = new CompoundTag();
        out.m_128365_("Data", dataStorage.saveAll());
        long[] at = new long[blocks.size()];
        int[] states = new int[at.length];
        int i = 0;
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) { at[i] = e.getKey(); states[i++] = Block.m_49956_(e.getValue()); }
        out.m_128388_("Blocks", at);
        out.m_128385_("States", states);
        blockEntities.forEach((pos, be) -> saved.m_128365_(Long.toString(pos), be.saveWithoutMetadata()));
        out.m_128365_("BlockEntities", saved);
        return out;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ResourceKey<Level> m_46472_() { return dimension; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }
    @Override public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        // Each player here starts tracking at once, at any distance; the game starts only within
        // the entity type's tracking range.
        if (!(entity instanceof ServerPlayer)) for (ServerPlayer p : m_6907_()) p.startTracking(entity);
        return true;
    }
    @Nullable public Entity m_8791_(UUID id) { return getEntityByUuid(id); }

    /**
     * Returns count, where the game returns how many players it sent the particles to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(particle, x, y, z, count, dx, dy, dz, speed));
        // Host: as the game's packet, they reach the attached client if its player is here within 32 blocks. A count of 0
        // makes one moving by (dx, dy, dz) * speed; else count particles spread up to dx, dy, dz, moving up to speed.
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer seer = mc.f_91074_ == null ? null : mc.f_91074_.serverPlayer;
        if (seer == null || seer.m_9236_() != this || seer.m_20275_(x, y, z) > 32 * 32) return count;
        RandomSource r = mc.f_91073_.m_213780_();
        if (count == 0) mc.f_91061_.createParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
        for (int i = 0; i < count; i++) {
            mc.f_91061_.createParticle(particle, x + spread(r, dx), y + spread(r, dy), z + spread(r, dz), spread(r, speed), spread(r, speed), spread(r, speed));
        }
        return count;
    }
    private static double spread(RandomSource r, double d) { return (r.m_188500_() * 2 - 1) * d; }

    @Override public void tick() {
        super.tick();
        for (Map.Entry<Long, BlockState> en : new ArrayList<>(blocks.entrySet())) {
            BlockState state = en.getValue();
            // Each randomly ticking block has its own 3 in 4096 chance per tick, the game's
            // expected rate, where 3 random positions are picked in each 16×16×16 section.
            if (!state.isRandomlyTicking() || random.m_188503_(4096) >= RANDOM_TICK_SPEED) continue;
            BlockPos pos = BlockPos.m_122022_(en.getKey());
            if (m_8055_(pos) == state) state.randomTick(this, pos, random);
        }
    }
}
