// Stand-in for Minecraft's AgeableMob (the real game can't be had here): a mob that could grow up (all are adults here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
}
