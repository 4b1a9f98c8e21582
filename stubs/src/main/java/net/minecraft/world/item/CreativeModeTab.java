// Stand-in for Minecraft's CreativeModeTab (the real game can't be had here): a creative inventory tab, known by its key.
package net.minecraft.world.item;

public class CreativeModeTab {
}
