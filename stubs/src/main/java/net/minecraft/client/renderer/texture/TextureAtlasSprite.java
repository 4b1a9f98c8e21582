// Stand-in for Minecraft's TextureAtlasSprite (the real game can't be had here): a named sprite covering its whole texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
    public TextureAtlasSprite(ResourceLocation name) { this(name, 0F, 1F, 0F, 1F); }
}
