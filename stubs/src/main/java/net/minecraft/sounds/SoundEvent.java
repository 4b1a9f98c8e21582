// Stand-in for Minecraft's SoundEvent (the real game can't be had here): a sound, known by its registry id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public SoundEvent(ResourceLocation location) { }
}
