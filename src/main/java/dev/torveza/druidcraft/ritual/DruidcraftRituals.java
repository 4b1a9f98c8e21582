/*
 * Holds the list of recipe-style rituals. init clears the list and adds seven entries, each built
 * by standard with a sapling-tag center, two reagents and an output block. all hands back the live
 * list itself, so it is empty until init runs, and any change a caller makes alters it for
 * everyone.
 */
package dev.torveza.druidcraft.ritual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class DruidcraftRituals {

    private static final List<Ritual> RITUALS = new ArrayList<>();

    /** The common shape: a sapling center with two reagents. */
    private static Ritual standard(String id, Ritual.Reagent first, Ritual.Reagent second, Block output) {
        return new Ritual(id, BlockTags.f_13104_, List.of(first, second), output);
    }

    public static void init() {
        // Clearing first means that calling init again rebuilds the list instead of appending
        // duplicates.
        RITUALS.clear();

        // One ritual per wood type.
        RITUALS.add(standard("oak",      Ritual.Reagent.of(Blocks.f_50222_),     Ritual.Reagent.of(BlockTags.f_13035_),  Blocks.f_50746_));
        RITUALS.add(standard("spruce",   Ritual.Reagent.of(BlockTags.f_13035_),  Ritual.Reagent.of(Blocks.f_50075_),     Blocks.f_50747_));
        RITUALS.add(standard("birch",    Ritual.Reagent.of(Blocks.f_50081_),     Ritual.Reagent.of(Blocks.f_50058_),     Blocks.f_50748_));
        RITUALS.add(standard("jungle",   Ritual.Reagent.of(BlockTags.f_13035_),  Ritual.Reagent.of(Blocks.f_50074_),     Blocks.f_50749_));
        RITUALS.add(standard("cherry",   Ritual.Reagent.of(Blocks.f_50112_),     Ritual.Reagent.of(Blocks.f_50100_),     Blocks.f_271334_));
        RITUALS.add(standard("acacia",   Ritual.Reagent.of(Blocks.f_50034_),     Ritual.Reagent.of(Blocks.f_50112_),     Blocks.f_50750_));
        // Unlike the other entries, the second reagent here is built with Reagent.at and the
        // arguments -1 and false.
        RITUALS.add(standard("mangrove", Ritual.Reagent.of(Blocks.f_220864_),    Ritual.Reagent.at(Blocks.f_49990_, -1, false), Blocks.f_220831_));
    }

    public static List<Ritual> all() {
        return RITUALS;
    }
}
