// Stand-in for Minecraft's AgeableMob (the real game can't be had here): a mob with an age; negative age is a baby.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    @Override public boolean m_6162_() { return age < 0; }
    public void setBaby(boolean baby) { age = baby ? -24000 : 0; }
    @Override public void m_8119_() { super.m_8119_(); if (age < 0) age++; }
}
