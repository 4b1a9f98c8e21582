// Stand-in for Minecraft's Entity (the real game can't be had here): position, motion, box, UUID, persistent data, simple block collision.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

/**
 * Keeps position, motion and rotation in plain fields and collides with whole blocks only;
 * Minecraft's Entity also tracks synced data, fire, air and passengers.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z, vx, vy, vz;
    private float yRot, xRot;
    private boolean removed, noGravity;
    protected boolean onGround, horizontalCollision;
    public int f_19797_;
    public float f_19789_;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { this.uuid = id; }
    /**
     * Returns the level's shared source, where Minecraft gives each entity its own random.
     */
    public RandomSource m_217043_() { return level.m_213780_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + m_20206_() * 0.85; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public BlockPos m_20097_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z)); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void setXRot(float r) { xRot = r; }

    public Vec3 m_20184_() { return new Vec3(vx, vy, vz); }
    public void m_20334_(double vx, double vy, double vz) { this.vx = vx; this.vy = vy; this.vz = vz; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }

    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public AABB m_20191_() { double w = m_20205_() / 2.0; return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w); }

    public double m_20275_(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    /**
     * Does nothing here, where Minecraft's tick runs the base tick that handles fire, portals and
     * fluid contact.
     */
    public void m_8119_() { }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    /**
     * Every fluid block the box reaches passes a height of 1.0, whatever its level; Forge passes
     * how deep the entity actually is in that fluid type.
     */
    public boolean isInFluidType(BiPredicate<FluidType, Double> test) {
        double w = m_20205_() / 2.0;
        for (int bx = (int) Math.floor(x - w); bx <= (int) Math.floor(x + w); bx++)
            for (int by = (int) Math.floor(y); by <= (int) Math.floor(y + m_20206_()); by++)
                for (int bz = (int) Math.floor(z - w); bz <= (int) Math.floor(z + w); bz++) {
                    FluidState fs = level.m_6425_(new BlockPos(bx, by, bz));
                    if (!fs.isEmpty() && test.test(fs.getFluidType(), 1.0)) return true;
                }
        return false;
    }
    public FluidType getEyeInFluidType() {
        FluidState fs = level.m_6425_(new BlockPos((int) Math.floor(x), (int) Math.floor(m_20188_()), (int) Math.floor(z)));
        return fs.isEmpty() ? null : fs.getFluidType();
    }

    /**
     * Any non-empty collision shape counts as a full cube, so a slab stops movement across its
     * whole cell, where Minecraft collides with the shape's own boxes.
     */
    protected boolean isSolid(int bx, int by, int bz) {
        BlockPos p = new BlockPos(bx, by, bz);
        return !level.m_8055_(p).m_60812_(level, p).m_83281_();
    }

    // Moves by (dx,dy,dz), stopping at full solid blocks axis by axis; lands and takes fall damage through the block below.
    protected void move(double dx, double dy, double dz) {
        double w = m_20205_() / 2.0, h = m_20206_(), e = 1.0E-7;
        double ny = clip(1, dy, w, h, e);
        boolean hitY = ny != dy;
        y += ny;
        double nx = clip(0, dx, w, h, e); x += nx;
        double nz = clip(2, dz, w, h, e); z += nz;
        horizontalCollision = nx != dx || nz != dz;
        if (nx != dx) vx = 0;
        if (nz != dz) vz = 0;
        onGround = hitY && dy < 0;
        if (hitY) vy = 0;
        if (onGround) { if (f_19789_ > 0) land(); }
        else if (ny < 0) f_19789_ -= (float) ny;
        else if (ny > 0 || noGravity) f_19789_ = 0;
    }

    private double clip(int axis, double d, double w, double h, double e) {
        if (d == 0) return 0;
        double[] min = {x - w, y, z - w}, max = {x + w, y + h, z + w};
        double lo = Math.min(min[axis], min[axis] + d), hi = Math.max(max[axis], max[axis] + d);
        double[] mn = min.clone(), mx = max.clone();
        mn[axis] = lo; mx[axis] = hi;
        for (int bx = (int) Math.floor(mn[0] + e); bx <= (int) Math.floor(mx[0] - e); bx++)
            for (int by = (int) Math.floor(mn[1] + e); by <= (int) Math.floor(mx[1] - e); by++)
                for (int bz = (int) Math.floor(mn[2] + e); bz <= (int) Math.floor(mx[2] - e); bz++) {
                    if (!isSolid(bx, by, bz)) continue;
                    int b = axis == 0 ? bx : axis == 1 ? by : bz;
                    if (d > 0 && b >= max[axis] - e) d = Math.min(d, b - max[axis]);
                    else if (d < 0 && b + 1 <= min[axis] + e) d = Math.max(d, b + 1 - min[axis]);
                }
        return d;
    }

    // Lands on the block below: its fallOn decides the damage (the default calls m_142535_).
    protected void land() {
        BlockPos below = m_20097_();
        BlockState state = level.m_8055_(below);
        float dist = f_19789_;
        f_19789_ = 0;
        state.m_60734_().m_142072_(level, state, below, this, dist);
    }

    // Host: puts the entity on the block below after a fall of the given distance.
    public void hostFall(float distance) { f_19789_ = distance; land(); }

    /**
     * Writes position as raw long bits under X, Y and Z and leaves motion out, unlike Minecraft's
     * Pos and Motion lists of doubles.
     */
    public CompoundTag saveAll() {
        CompoundTag t = new CompoundTag();
        t.m_128362_("UUID", uuid);
        t.m_128356_("X", Double.doubleToLongBits(x)); t.m_128356_("Y", Double.doubleToLongBits(y)); t.m_128356_("Z", Double.doubleToLongBits(z));
        t.m_128350_("Yaw", yRot); t.m_128350_("Pitch", xRot);
        t.m_128379_("NoGravity", noGravity);
        if (persistentData != null) t.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(t);
        return t;
    }

    public void loadAll(CompoundTag t) {
        if (t.m_128403_("UUID")) uuid = t.m_128342_("UUID");
        m_6034_(Double.longBitsToDouble(t.m_128454_("X")), Double.longBitsToDouble(t.m_128454_("Y")), Double.longBitsToDouble(t.m_128454_("Z")));
        yRot = t.m_128457_("Yaw"); xRot = t.m_128457_("Pitch");
        noGravity = t.m_128471_("NoGravity");
        persistentData = t.m_128441_("ForgeData") ? t.m_128469_("ForgeData").m_6426_() : null;
        m_7378_(t);
    }
}
