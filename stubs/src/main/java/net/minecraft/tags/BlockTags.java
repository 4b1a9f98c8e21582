// Stand-in for Minecraft's BlockTags (the real game can't be had here): the vanilla block tags the mod names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives each vanilla tag its members in code, unlike Minecraft, where these keys hold no members
 * until data packs load; here logs lists only the eight plain logs, without vanilla's wood and
 * stripped variants.
 */
public final class BlockTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    public static final TagKey<Block> f_13106_ = tag("logs", each(WOODS, "_log"));
    public static final TagKey<Block> f_13104_ = tag("saplings", "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
            "acacia_sapling", "dark_oak_sapling", "cherry_sapling", "mangrove_propagule", "azalea", "flowering_azalea");
    public static final TagKey<Block> f_13089_ = tag("wool", colours("_wool"));
    public static final TagKey<Block> f_13035_ = tag("leaves", each(WOODS, "_leaves"));
    public static final TagKey<Block> f_13037_ = tag("small_flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet",
            "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley");
    public static final TagKey<Block> f_13041_ = tag("flowers", "#minecraft:small_flowers", "sunflower", "lilac", "peony", "rose_bush",
            "flowering_azalea", "mangrove_propagule", "cherry_leaves", "pink_petals", "chorus_flower", "spore_blossom");

    private static TagKey<Block> tag(String path, String... ids) { return TagKey.builtin(Registries.f_256747_, "minecraft", path, ids); }

    private static String[] each(String[] prefixes, String suffix, String... extra) {
        List<String> out = new ArrayList<>();
        for (String p : prefixes) out.add(p + suffix);
        out.addAll(List.of(extra));
        return out.toArray(String[]::new);
    }

    private static String[] colours(String suffix) {
        return each(new String[]{"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray",
                "cyan", "purple", "blue", "brown", "green", "red", "black"}, suffix);
    }

}
