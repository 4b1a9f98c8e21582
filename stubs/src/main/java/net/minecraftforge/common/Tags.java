// Stand-in for Forge's Tags (the real game can't be had here): the forge:ores block tag with the vanilla ore the stand-in has.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES = TagKey.builtin(Registries.f_256747_, "forge", "ores", "iron_ore");
    }
}
