// Stand-in for Minecraft's SoundEvent (the real game can't be had here): a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    public SoundEvent(ResourceLocation location) { this.location = location; }
    public ResourceLocation getLocation() { return location; }
    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
