// Stand-in for Minecraft's WorldGenLevel (the real game can't be had here): the level a feature is placed in.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
