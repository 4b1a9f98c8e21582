// Stand-in for Minecraft's FishingHook (the real game can't be had here): a player's cast bobber; floats and bites in fluids tagged minecraft:water, falls elsewhere, gone when its owner drifts off.
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.LootModifierManager;
import org.jetbrains.annotations.Nullable;

public class FishingHook extends Entity {
    private static final TagKey<Fluid> WATER = TagKey.builtin(Registries.FLUID, "minecraft", "water", "water", "flowing_water");
    @Nullable private Player owner;
    private boolean openWater = true;

    /**
     * luck and lureSpeed are ignored here; Minecraft uses them for catch quality and waiting time.
     */
    public FishingHook(Player owner, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.owner = owner;
        owner.f_36083_ = this;
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    public boolean m_37166_() { return openWater; }

    // Host: reels in. The catch (the vanilla fishing table itself is not modelled, so it starts empty) goes through the global loot modifiers for minecraft:gameplay/fishing, then to the owner.
    public List<ItemStack> retrieve(ItemStack rod) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        List<ItemStack> caught = new ArrayList<>();
        // Loot comes whenever the hook is in water, no bite needed; Minecraft only yields a catch
        // while a fish is biting.
        if (owner != null && m_9236_() instanceof ServerLevel level && openWater) {
            loot = LootModifierManager.modify(loot, new LootContext(level, new ResourceLocation("minecraft", "gameplay/fishing"))
                    .with(LootContextParams.f_81455_, this).with(LootContextParams.ORIGIN, new Vec3(m_20185_(), m_20186_(), m_20189_())).with(LootContextParams.TOOL, rod));
            for (ItemStack s : loot) { caught.add(s.m_41777_()); if (!owner.m_150109_().m_36054_(s)) owner.m_36176_(s, false); }
        }
        m_146870_();
        return caught;
    }

    @Override
    public void m_146870_() {
        super.m_146870_();
        if (owner != null && owner.f_36083_ == this) owner.f_36083_ = null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No fishing rod need be held; Minecraft discards the hook once neither owner hand holds
        // one.
        if (owner == null || !owner.m_6084_() || owner.m_213877_() || owner.m_9236_() != m_9236_() || m_20280_(owner) > 1024.0) { m_146870_(); return; }
        BlockPos pos = m_20183_();
        boolean inFluid = WATER.contains(m_9236_().m_6425_(pos).m_76152_());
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
