// Stand-in for Minecraft's SoundSource (the real game can't be had here): sound categories.
package net.minecraft.sounds;

public enum SoundSource { WEATHER, BLOCKS, NEUTRAL, PLAYERS, AMBIENT }
