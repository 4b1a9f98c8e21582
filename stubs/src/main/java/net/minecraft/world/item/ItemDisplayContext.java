// Stand-in for Minecraft's ItemDisplayContext (the real game can't be had here): where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { GUI }
