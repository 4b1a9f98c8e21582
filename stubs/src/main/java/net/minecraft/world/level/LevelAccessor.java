// Stand-in for Minecraft's LevelAccessor (the real game can't be had here): read/write access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;
import java.util.List;
import java.util.function.Predicate;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    default boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    boolean m_46961_(BlockPos pos, boolean drop);
    void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void m_46796_(int type, BlockPos pos, int data);
    RandomSource m_213780_();
    long m_46467_();
    @Nullable MinecraftServer m_7654_();
    boolean m_7967_(Entity entity);
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
    /**
     * This default passes a filter that accepts every entity, whereas Minecraft's two-argument
     * form of this call leaves out spectators.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);
    List<? extends Player> m_6907_();
}
