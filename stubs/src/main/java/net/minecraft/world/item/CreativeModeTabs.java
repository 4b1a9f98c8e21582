// Stand-in for Minecraft's CreativeModeTabs (the real game can't be had here): the keys of the vanilla creative tabs the mod fills.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
    public static final ResourceKey<CreativeModeTab> f_256839_ = key("food_and_drinks");
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(f_256791_, f_256869_, f_256776_, f_256968_, f_256839_);

    private static ResourceKey<CreativeModeTab> key(String path) {
        return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", path));
    }
}
