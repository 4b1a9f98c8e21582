// Stand-in for Minecraft's FishingHook (the real game can't be had here): a player's cast bobber; floats in fluid, falls elsewhere, gone when its owner drifts off.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class FishingHook extends Entity {
    @Nullable private Player owner;
    private boolean openWater = true;

    public FishingHook(Player owner, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.owner = owner;
        owner.f_36083_ = this;
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    @Nullable public Player getPlayerOwner() { return owner; }
    public boolean m_37166_() { return openWater; }

    @Override
    public void m_146870_() {
        super.m_146870_();
        if (owner != null && owner.f_36083_ == this) owner.f_36083_ = null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (owner == null || !owner.m_6084_() || owner.m_213877_() || owner.m_9236_() != m_9236_() || m_20280_(owner) > 1024.0) { m_146870_(); return; }
        BlockPos pos = m_20183_();
        boolean inFluid = !m_9236_().m_6425_(pos).isEmpty();
        openWater = inFluid;
        Vec3 v = m_20184_();
        double vy = inFluid ? 0 : v.f_82480_ - 0.03;
        m_20334_(v.f_82479_ * 0.92, vy, v.f_82481_ * 0.92);
        move(v.f_82479_, vy, v.f_82481_);
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { }
    @Override protected void m_7378_(CompoundTag tag) { }
}
