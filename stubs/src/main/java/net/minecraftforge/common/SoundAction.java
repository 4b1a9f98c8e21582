// Stand-in for Forge's SoundAction: a named moment (filling a bucket, ...) a fluid type can play a sound for.
package net.minecraftforge.common;

public record SoundAction(String name) {
    public static SoundAction get(String name) { return new SoundAction(name); }
}
