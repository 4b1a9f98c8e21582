// Stand-in for Minecraft's IntProvider (the real game can't be had here): an int range (a block's experience drop, unused here).
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
