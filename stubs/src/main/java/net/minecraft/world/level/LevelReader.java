// Stand-in for Minecraft's LevelReader (the real game can't be had here): read access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();
    int m_141937_();
    int m_151558_();
    int m_6924_(Heightmap.Types type, int x, int z);
    boolean m_7232_(int chunkX, int chunkZ);
    RegistryAccess m_9598_();
    default boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_(); }
}
