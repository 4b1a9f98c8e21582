// Stand-in for Minecraft's MobCategory (the real game can't be had here).
package net.minecraft.world.entity;

public enum MobCategory { CREATURE, MISC }
