// Stand-in for Minecraft's Bee (the real game can't be had here): a small flying animal (no gravity).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); m_20242_(true); }

    @Override protected float defaultMaxHealth() { return 10.0F; }
    @Override protected double defaultSpeed() { return 0.3; }
    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { }
    @Override protected void m_7378_(CompoundTag tag) { }
}
