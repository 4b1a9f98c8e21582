// Stand-in for Minecraft's Sheep (the real game can't be had here): a woolly animal that grazes, regrows wool by eating and can be sheared.
package net.minecraft.world.entity.animal;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Sheep extends Animal {
    private static final List<Block> WOOL = List.of(Blocks.f_50041_, Blocks.f_50042_, Blocks.f_50096_, Blocks.f_50097_, Blocks.f_50098_, Blocks.f_50099_,
            Blocks.f_50100_, Blocks.f_50101_, Blocks.f_50102_, Blocks.f_50103_, Blocks.f_50104_, Blocks.f_50105_, Blocks.f_50106_, Blocks.f_50107_,
            Blocks.f_50108_, Blocks.f_50109_);
    private boolean sheared;
    private DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override protected float defaultMaxHealth() { return 8.0F; }
    @Override protected double defaultSpeed() { return 0.23; }
    @Override protected void registerGoals() {
        f_21345_.m_25352_(5, new EatBlockGoal(this));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }

    public boolean m_29875_() { return sheared; }
    public void m_29878_(boolean b) { sheared = b; }
    public DyeColor getColor() { return color; }
    public void m_29855_(DyeColor c) { color = c; }
    /**
     * Only regrows wool here; Minecraft's Sheep.ate also speeds a baby's growth.
     */
    @Override public void ate() { m_29878_(false); }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(Items.f_42574_) || sheared || m_6162_() || !m_6084_()) return super.m_6096_(player, hand);
        if (m_9236_().m_5776_()) return InteractionResult.SUCCESS;
        // The shears take no durability loss here; Minecraft damages them by one point per
        // shearing.
        sheared = true;
        int n = 1 + m_217043_().m_188503_(3);
        for (int i = 0; i < n; i++) m_5552_(new ItemStack(WOOL.get(color.ordinal())), 1.0F);
        return InteractionResult.SUCCESS;
    }

    @Override protected void m_8097_() { }
    /**
     * Colour is saved by enum name; Minecraft writes it as a byte id.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128379_("Sheared", sheared); tag.m_128359_("Color", color.name()); }
    @Override protected void m_7378_(CompoundTag tag) { sheared = tag.m_128471_("Sheared"); color = DyeColor.valueOf(tag.m_128461_("Color")); }
}
