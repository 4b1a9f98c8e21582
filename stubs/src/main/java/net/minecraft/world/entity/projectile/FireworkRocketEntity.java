// Stand-in for Minecraft's FireworkRocketEntity (the real game can't be had here): a rocket that rises for its flight time, then bursts and is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int life, lifetime = 20;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        m_6034_(x, y, z);
        this.stack = stack.m_41777_();
        int flight = 1;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Fireworks")) flight += tag.m_128469_("Fireworks").m_128451_("Flight");
        lifetime = 10 * flight + level.m_213780_().m_188503_(6) + level.m_213780_().m_188503_(7);
        m_20334_(0, 0.05, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20334_(m_20184_().f_82479_ * 1.15, m_20184_().f_82480_ + 0.04, m_20184_().f_82481_ * 1.15);
        // Position is set directly, so the rocket flies through blocks; Minecraft moves it with
        // collision.
        m_6034_(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
        // The burst deals no damage, unlike Minecraft rockets carrying explosions.
        if (++life > lifetime) { m_9236_().m_7605_(this, (byte) 17); m_146870_(); }
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("FireworksItem", stack.save(new CompoundTag())); tag.m_128405_("Life", life); tag.m_128405_("LifeTime", lifetime); }
    @Override protected void m_7378_(CompoundTag tag) { stack = ItemStack.of(tag.m_128469_("FireworksItem")); life = tag.m_128451_("Life"); lifetime = tag.m_128451_("LifeTime"); }
}
