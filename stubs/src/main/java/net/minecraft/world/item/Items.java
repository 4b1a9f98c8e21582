// Stand-in for Minecraft's Items (the real game can't be had here): the vanilla items the mod names, plus a block item for each vanilla block.
package net.minecraft.world.item;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    private static final Set<String> NO_ITEM = Set.of("water", "lava", "fire", "soul_fire", "bubble_column", "moving_piston",
            "piston_head", "nether_portal", "end_portal", "end_gateway", "cave_air", "void_air", "frosted_ice", "kelp_plant",
            "bamboo_sapling", "tall_seagrass", "big_dripleaf_stem", "cave_vines_plant", "weeping_vines_plant",
            "twisting_vines_plant", "powder_snow", "water_cauldron", "lava_cauldron", "powder_snow_cauldron");
    private static final Map<String, String> ITEM_NAMED = Map.ofEntries(Map.entry("wheat", "wheat_seeds"),
            Map.entry("carrots", "carrot"), Map.entry("potatoes", "potato"), Map.entry("beetroots", "beetroot_seeds"),
            Map.entry("redstone_wire", "redstone"), Map.entry("tripwire", "string"), Map.entry("cocoa", "cocoa_beans"),
            Map.entry("sweet_berry_bush", "sweet_berries"), Map.entry("pumpkin_stem", "pumpkin_seeds"),
            Map.entry("melon_stem", "melon_seeds"), Map.entry("torchflower_crop", "torchflower_seeds"),
            Map.entry("pitcher_crop", "pitcher_pod"), Map.entry("cave_vines", "glow_berries"));

    public static final Item f_41852_ = reg("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));

    static { blockItems(); }

    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42574_ = reg("shears", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42688_ = reg("firework_rocket", new Item(new Item.Properties()));

    private static Item reg(String path, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", path), item); }

    private static void blockItems() {
        for (Field f : Blocks.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !Block.class.isAssignableFrom(f.getType())) continue;
            Block b;
            try { b = (Block) f.get(null); } catch (IllegalAccessException e) { continue; }
            ResourceLocation id = BuiltInRegistries.f_256975_.getKey(b);
            if (b == null || id == null || Item.BY_BLOCK.containsKey(b)) continue;
            String path = id.m_135815_();
            if (NO_ITEM.contains(path) || path.startsWith("potted_") || path.contains("wall_") || path.startsWith("attached_")) continue;
            String named = ITEM_NAMED.get(path);
            if (BuiltInRegistries.f_257033_.get(new ResourceLocation("minecraft", named == null ? path : named)) != null) continue;
            if (named == null) reg(path, new BlockItem(b, new Item.Properties()));
            else reg(named, new ItemNameBlockItem(b, new Item.Properties()));
        }
    }
}
