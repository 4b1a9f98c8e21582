// Stand-in for Minecraft's Level (the real game can't be had here): blocks, block entities and entities kept in maps; sounds/particles recorded.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;
import java.util.*;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));
    public static final int MIN_Y = -64, MAX_Y = 320;
    public record Sound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    protected static class Clock { long gameTime; boolean raining; int rainTime; }

    public final boolean f_46443_;
    protected final Map<Long, BlockState> blocks;
    protected final Map<Long, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    protected final Clock clock;
    protected final RandomSource random;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private DamageSources damageSources;
    private int updateDepth;

    protected Level(long seed) {
        f_46443_ = false;
        blocks = new HashMap<>(); blockEntities = new HashMap<>(); entities = new ArrayList<>(); clock = new Clock();
        random = RandomSource.m_216335_(seed);
    }

    /**
     * This client-side level shares the server level's blocks, block entities, entities and clock,
     * unlike Minecraft, where the client keeps its own copy synced over the network.
     */
    protected Level(Level shared) {
        f_46443_ = true;
        blocks = shared.blocks; blockEntities = shared.blockEntities; entities = shared.entities; clock = shared.clock;
        random = RandomSource.m_216327_();
    }

    @Override public boolean m_5776_() { return f_46443_; }
    @Override public int m_141937_() { return MIN_Y; }
    @Override public int m_151558_() { return MAX_Y; }
    /**
     * Every chunk counts as loaded.
     */
    @Override public boolean m_7232_(int chunkX, int chunkZ) { return true; }
    @Override public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
    @Override public RandomSource m_213780_() { return random; }
    @Override public long m_46467_() { return clock.gameTime; }
    @Override @Nullable public MinecraftServer m_7654_() { return null; }
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public DamageSources m_269111_() { if (damageSources == null) damageSources = new DamageSources(); return damageSources; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y; }

    @Override public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos.m_121878_());
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }
    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * Neighbour shape updates run only when flag 2 is set, unlike Minecraft, which runs them
     * unless flag 16 is set, also sends neighbour-changed updates on flag 1, and calls onRemove
     * and onPlace.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.m_7949_();
        long key = pos.m_121878_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(key); else blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
        }
        if (state.m_60734_() instanceof EntityBlock eb && !blockEntities.containsKey(key)) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) { be.setLevel(this); blockEntities.put(key, be); }
        }
        if (updateDepth > 512) return true;
        updateDepth++;
        try {
            if ((flags & 2) != 0) for (Direction d : Direction.values()) {
                BlockPos n = pos.m_121945_(d);
                BlockState ns = m_8055_(n);
                BlockState upd = ns.updateShape(d.m_122424_(), state, this, n, pos);
                if (upd == ns) continue;
                if (upd.m_60795_() && !ns.m_60795_()) m_46961_(n, true);
                else m_7731_(n, upd, flags & ~1);
            }
        } finally { updateDepth--; }
        return true;
    }

    @Override public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop && !f_46443_) Block.m_49950_(state, this, pos);
        return m_7731_(pos, state.m_60819_().m_76188_(), 3);
    }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) if (type.counts(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        return MIN_Y;
    }

    /**
     * Sounds are only appended to the sounds list, not sent to any player.
     */
    @Override public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(null, x, y, z, sound, source, volume, pitch));
    }
    @Override public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(p, x, y, z, 1, dx, dy, dz, 0));
    }
    /**
     * Level events and entity events do nothing here, unlike Minecraft, which broadcasts them, for
     * example as the block-break sound and particles.
     */
    @Override public void m_46796_(int type, BlockPos pos, int data) { }
    public void m_7605_(Entity entity, byte event) { }

    @Override public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        if (!f_46443_ && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { entities.removeIf(Entity::m_213877_); return new ArrayList<>(entities); }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    @Override public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }
    @Override public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }
    @Nullable public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    @Nullable public Entity getEntityByUuid(UUID id) {
        for (Entity e : getAllEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public boolean isRaining() { return clock.raining; }
    /**
     * Clear time and thundering are ignored, unlike Minecraft, which stores both.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        clock.rainTime = weatherTime;
        clock.raining = raining;
    }

    public void tick() {
        clock.gameTime++;
        // Rain only ever stops here, when its counter reaches zero; unlike Minecraft, no weather
        // cycle starts it again.
        if (clock.raining && clock.rainTime > 0 && --clock.rainTime == 0) clock.raining = false;
        tickBlockEntities();
        for (Entity e : getAllEntities()) {
            if (e.m_213877_()) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (Map.Entry<Long, BlockEntity> en : new ArrayList<>(blockEntities.entrySet())) {
            BlockEntity be = en.getValue();
            if (blockEntities.get(en.getKey()) != be) continue;
            BlockPos pos = BlockPos.m_122022_(en.getKey());
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.getType());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }
}
