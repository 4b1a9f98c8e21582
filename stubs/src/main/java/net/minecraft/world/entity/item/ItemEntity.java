// Stand-in for Minecraft's ItemEntity (the real game can't be had here): a dropped item stack that falls, can be picked up and despawns after 6000 ticks.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }
    public void m_32045_(ItemStack s) { stack = s; }
    public boolean canBePickedUp() { return pickupDelay <= 0 && m_6084_() && !stack.m_41619_(); }
    public void m_32060_() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, v.f_82480_ - (m_20068_() ? 0 : 0.04), v.f_82481_);
        v = m_20184_();
        move(v.f_82479_, v.f_82480_, v.f_82481_);
        v = m_20184_();
        double f = onGround ? 0.588 : 0.98;
        m_20334_(v.f_82479_ * f, v.f_82480_ * 0.98, v.f_82481_ * f);
        // An age of -32768 does not stop despawning here as it does in Minecraft.
        if (stack.m_41619_() || ++age >= 6000) m_146870_();
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", stack.save(new CompoundTag())); tag.m_128405_("Age", age); tag.m_128405_("PickupDelay", pickupDelay); }
    @Override protected void m_7378_(CompoundTag tag) { stack = ItemStack.of(tag.m_128469_("Item")); age = tag.m_128451_("Age"); pickupDelay = tag.m_128451_("PickupDelay"); }
}
