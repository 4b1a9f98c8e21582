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
    private static final Set<String> NO_ITEM = Set.of("water", "lava", "fire");
    private static final Map<String, String> ITEM_NAMED = Map.of("wheat", "wheat_seeds", "carrots", "carrot", "potatoes", "potato",
            "beetroots", "beetroot_seeds", "sweet_berry_bush", "sweet_berries", "cave_vines", "glow_berries");

    public static final Item f_41852_ = reg("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));

    static {
        blockItems();
        for (String produce : new String[] {"wheat", "beetroot"}) reg(produce, new Item(new Item.Properties()));
    }

    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42574_ = reg("shears", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42688_ = reg("firework_rocket", new Item(new Item.Properties()));

    private static Item reg(String path, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", path), item); }

    /**
     * Registers a block item for each static Block field of Blocks, skipping water, lava, fire and
     * paths containing wall_, and naming crop blocks after their seeds or produce, unlike
     * Minecraft, which declares each item explicitly.
     */
    private static void blockItems() {
        for (Field f : Blocks.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !Block.class.isAssignableFrom(f.getType())) continue;
            Block b;
            try { b = (Block) f.get(null); } catch (IllegalAccessException e) { continue; }
            ResourceLocation id = BuiltInRegistries.f_256975_.getKey(b);
            if (b == null || id == null || Item.BY_BLOCK.containsKey(b)) continue;
            String path = id.m_135815_();
            if (NO_ITEM.contains(path) || path.contains("wall_")) continue;
            String named = ITEM_NAMED.get(path);
            if (BuiltInRegistries.f_257033_.get(new ResourceLocation("minecraft", named == null ? path : named)) != null) continue;
            if (named == null) reg(path, new BlockItem(b, new Item.Properties()));
            else reg(named, new ItemNameBlockItem(b, new Item.Properties()));
        }
    }
}
