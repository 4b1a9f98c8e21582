// Stand-in for Minecraft's Player (the real game can't be had here): inventory, abilities, sneaking, open menu, fishing hook and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();
    private boolean shiftKeyDown;
    @Nullable public AbstractContainerMenu f_36096_;
    @Nullable public FishingHook f_36083_;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    @Override protected double defaultSpeed() { return 0.1; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public abstract boolean m_5833_();

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public List<Component> getMessages() { return messages; }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.selected; case OFFHAND -> 40; case FEET -> 36; case LEGS -> 37; case CHEST -> 38; case HEAD -> 39; };
    }
    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot), stack); }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        // The randomly flag is ignored and only yaw aims the throw; Minecraft scatters the item in
        // any direction when it is set, otherwise adding pitch and random spread.
        double yaw = Math.toRadians(m_146908_());
        item.m_20334_(-Math.sin(yaw) * 0.3, 0.1, Math.cos(yaw) * 0.3);
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every source is refused while invulnerable; Minecraft still lets through damage that
        // bypasses invulnerability, such as the void.
        if (abilities.invulnerable) return false;
        return super.m_6469_(source, amount);
    }

    @Override protected void die(DamageSource source) { }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { }
    @Override protected void m_7380_(CompoundTag tag) { }
}
