// Stand-in for Minecraft's Fox (the real game can't be had here): a wandering animal that can sit and carries an item in its mouth (main hand).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    private boolean sitting;

    public Fox(EntityType<? extends Fox> type, Level level) { super(type, level); }

    @Override protected float defaultMaxHealth() { return 10.0F; }
    @Override protected double defaultSpeed() { return 0.3; }
    @Override protected void registerGoals() { f_21345_.m_25352_(11, new WaterAvoidingRandomStrollGoal(this, 1.0)); }

    public void m_28610_(boolean b) { sitting = b; }
    public boolean isSitting() { return sitting; }

    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128379_("Sitting", sitting); }
    @Override protected void m_7378_(CompoundTag tag) { sitting = tag.m_128471_("Sitting"); }
}
