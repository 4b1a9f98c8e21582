// Stand-in for Minecraft's BambooLeaves: the leaf size shown on a bamboo stalk.
package net.minecraft.world.level.block.state.properties;

public enum BambooLeaves { NONE, SMALL, LARGE }
