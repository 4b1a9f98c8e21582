// Stand-in for Minecraft's Item (the real game can't be had here): an item type with its properties and use hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public final int maxStackSize;

    public Item(Properties p) { maxStackSize = p.maxStackSize; }

    public static Item byBlock(Block block) {
        Item air = Items.f_41852_; // makes sure the vanilla block items exist
        return BY_BLOCK.getOrDefault(block, air);
    }

    @Override public Item m_5456_() { return this; }
    public ResourceLocation id() { return BuiltInRegistries.f_257033_.getKey(this); }
    public ItemStack m_7968_() { return new ItemStack(this); }
    /**
     * Gives a literal name built from the registry path with each underscore-separated word
     * capitalised (wheat_seeds gives Wheat Seeds), unlike Minecraft, which gives a translatable
     * component from the description id.
     */
    public Component getName(ItemStack stack) { return Component.m_237113_(englishName()); }
    public String englishName() {
        ResourceLocation id = id();
        if (id == null) return "Unregistered Item";
        StringBuilder b = new StringBuilder();
        for (String w : id.m_135815_().split("_")) if (!w.isEmpty()) b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return b.toString();
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) { return false; }
    public boolean m_142305_(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    @Override public String toString() { ResourceLocation id = id(); return id == null ? super.toString() : id.m_135815_(); }

    public static class Properties {
        int maxStackSize = 64;
        public Properties m_41487_(int max) { maxStackSize = max; return this; }
        /**
         * The crafting remainder and food settings are dropped in this stub, unlike Minecraft,
         * which keeps both on the item.
         */
        public Properties m_41495_(Item remainder) { return this; }
        public Properties m_41489_(FoodProperties food) { return this; }
    }
}
