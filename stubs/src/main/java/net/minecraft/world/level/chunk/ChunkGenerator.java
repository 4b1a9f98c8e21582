// Stand-in for Minecraft's ChunkGenerator (the real game can't be had here): the flat stand-in world makes no terrain; features only receive it.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
