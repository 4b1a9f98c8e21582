// Stand-in for Forge's LivingFallEvent (the real Forge can't be had here): distance and damage multiplier.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
public class LivingFallEvent extends LivingEvent {
    private float distance, damageMultiplier;
    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) { super(entity); this.distance = distance; this.damageMultiplier = damageMultiplier; }
    public float getDistance() { return distance; }
    public float getDamageMultiplier() { return damageMultiplier; }
    public void setDamageMultiplier(float m) { damageMultiplier = m; }
}
