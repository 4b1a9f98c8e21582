// Stand-in for Minecraft's LivingEntity (the real game can't be had here): health, effects, attributes, equipment, gravity and falls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Registers only movement speed and armor among attributes, where Minecraft's LivingEntity also
 * has max health, knockback resistance and others.
 */
public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, maxHealth, lastHurt;
    private int invulnerableTime;
    public float f_20883_, f_20884_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        maxHealth = health = defaultMaxHealth();
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, defaultSpeed()));
        attributes.put(Attributes.ARMOR, new AttributeInstance(Attributes.ARMOR, 0.0));
    }

    protected float defaultMaxHealth() { return 20.0F; }
    protected double defaultSpeed() { return 0.25; }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    public boolean m_6162_() { return false; }

    public int m_21230_() { return (int) Math.floor(attributes.get(Attributes.ARMOR).getValue()); }
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    /**
     * Drops a lower-amplifier effect outright, where Minecraft keeps a longer lower-amplifier
     * effect hidden beneath the stronger one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.m_19564_() < old.m_19564_() || (effect.m_19564_() == old.m_19564_() && effect.m_19557_() <= old.m_19557_()))) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    /**
     * Takes off the raw amount, with no armor, resistance or absorption reduction and no Forge
     * attack or hurt events, all of which Minecraft's hurt applies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || m_9236_().m_5776_() || amount <= 0) return false;
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else invulnerableTime = 20;
        lastHurt = amount;
        health = Math.max(0, health - dealt);
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) { m_146870_(); }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        // Minecraft also subtracts one block per Jump Boost level; here a 5-block fall at
        // multiplier 1 always gives ceil((5 − 3) × 1) = 2.
        int dmg = (int) Math.ceil((ev.getDistance() - 3.0F) * ev.getDamageMultiplier());
        if (dmg <= 0) return false;
        m_6469_(source, dmg);
        return true;
    }

    protected void jumpFromGround() {
        m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        onGround = false;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
    public void hostJump() { jumpFromGround(); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        if (m_213877_()) return;
        if (invulnerableTime > 0) invulnerableTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tickDown()) it.remove();
        serverAiStep();
        travel();
        f_20884_ = f_20883_;
        f_20883_ = m_146908_();
    }

    protected void serverAiStep() { }

    protected void travel() {
        Vec3 v = m_20184_();
        move(v.f_82479_, v.f_82480_, v.f_82481_);
        v = m_20184_();
        boolean inFluid = isInFluidType((type, height) -> true);
        // Ground friction is fixed at 0.546 (0.6 × 0.91), so ice and slime behave like stone, and
        // lava drags like water rather than Minecraft's 0.5.
        double f = inFluid ? 0.8 : onGround ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * f, m_20068_() ? v.f_82480_ * 0.91 : inFluid ? v.f_82480_ * 0.8 - 0.005 : (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * f);
    }
}
