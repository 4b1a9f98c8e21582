// Stand-in for Minecraft's Options (the real game can't be had here): the client settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
