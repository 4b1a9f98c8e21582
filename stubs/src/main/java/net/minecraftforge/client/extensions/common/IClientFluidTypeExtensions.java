// Stand-in for Forge's IClientFluidTypeExtensions (the real game can't be had here): a fluid type's textures and tint, gathered once from FluidType.initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};
    Map<FluidType, IClientFluidTypeExtensions> CACHE = new ConcurrentHashMap<>();

    default ResourceLocation getStillTexture() { return null; }

    default ResourceLocation getFlowingTexture() { return null; }

    default ResourceLocation getOverlayTexture() { return null; }

    default int getTintColor() { return 0xFFFFFFFF; }

    static IClientFluidTypeExtensions of(FluidType type) {
        return CACHE.computeIfAbsent(type, t -> {
            IClientFluidTypeExtensions[] found = {DEFAULT};
            t.initializeClient(ext -> found[0] = ext);
            return found[0];
        });
    }
}
