// Stand-in for Minecraft's Abilities (the real game can't be had here): a player's game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35937_;
}
