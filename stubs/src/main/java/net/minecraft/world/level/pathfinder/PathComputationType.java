// Stand-in for Minecraft's PathComputationType: the kind of mob path being checked.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { }
