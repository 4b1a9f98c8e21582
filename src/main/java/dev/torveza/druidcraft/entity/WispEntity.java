/*
 * A wisp entity bound to one tree. It circles above the tree-base log and keeps that log lit
 * through LitLogs. Every 300 ticks it makes one log of the block type recorded at summon, putting
 * it into a chest within one block of the base or keeping count of it itself, up to 64. summon
 * sets it up on the server and tick moves it and drives generation. Using a spirit jar on it
 * bottles it and unlights the base; using anything else hands out the logs it holds. dissipate
 * removes it with a firework. All of this state is saved and loaded under matching tag keys.
 */
package dev.torveza.druidcraft.entity;

import dev.torveza.druidcraft.DruidcraftBlocks;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.jetbrains.annotations.Nullable;

public class WispEntity extends Entity {

    /**
     * Distance of the orbit from the centre of the base block; at ORBIT_SPEED radians per tick,
     * one lap takes about 314 ticks (2π / 0.02).
     */
    private static final double ORBIT_RADIUS = 1.6;
    private static final float ORBIT_SPEED = 0.02f;
    private static final float ORBIT_HEIGHT = 1.5f;

    // Set by summon().
    private BlockPos treeBase = BlockPos.f_121853_;
    /**
     * Radians, advanced each tick and wrapped back below 2π; summon gives it a random start.
     */
    private float orbitAngle;

    // Logs guarded by the wisp. Set once on summon.
    private final LongOpenHashSet reservedLogs = new LongOpenHashSet();

    // Log block the wisp generates. Null if unknown.
    @Nullable private ResourceLocation logBlockId;

    // Generation state.
    private static final int GEN_INTERVAL_TICKS = 5 * 60;
    /**
     * Highest count storedLogs can reach; a generation cycle that finds it already at 64 with no
     * chest room sets dormant instead.
     */
    private static final int SELF_CAP = 64;
    private int genTimer;
    private int storedLogs;
    /**
     * While true, tickGeneration does nothing; only collectStoredLogs or tryBindAndFlushChest
     * clears it.
     */
    private boolean dormant;

    // Bound chest: packed BlockPos. Sentinel = NO_CHEST.
    private static final long NO_CHEST = Long.MIN_VALUE;
    /**
     * Holds a packed BlockPos; binding happens at most once, and the value is kept even after the
     * chest is gone.
     */
    private long boundChestPos = NO_CHEST;

    public WispEntity(EntityType<? extends WispEntity> type, Level level) {
        super(type, level);
    }

    // ----------------------------------------------------------------------
    //  Public API
    // ----------------------------------------------------------------------

    /**
     * Server-side helper. Creates a wisp bound to the given tree, ignites the tree-base log,
     * and stores the guarded-log set on the wisp.
     */
    public static WispEntity summon(ServerLevel level, BlockPos treeBase, Block logBlock, LongOpenHashSet reserved) {
        WispEntity wisp = new WispEntity(DruidcraftEntities.WISP.get(), level);
        wisp.treeBase = treeBase.m_7949_();
        wisp.logBlockId = BuiltInRegistries.f_256975_.m_7981_(logBlock);
        wisp.reservedLogs.addAll(reserved);
        // A random fraction is scaled to a full turn, so the starting point on the orbit differs
        // between wisps.
        wisp.orbitAngle = level.m_213780_().m_188501_() * (float) (Math.PI * 2);
        // Starts at the centre of the base block, ORBIT_HEIGHT above it; the first server tick
        // moves it onto the orbit circle.
        wisp.m_6034_(
                treeBase.m_123341_() + 0.5D,
                treeBase.m_123342_() + ORBIT_HEIGHT,
                treeBase.m_123343_() + 0.5D
        );
        LitLogs.ignite(level, treeBase);
        level.m_7967_(wisp);
        return wisp;
    }

    public boolean guards(BlockPos pos) {
        // Looks up the packed position in the set copied at summon.
        return reservedLogs.contains(pos.m_121878_());
    }

    /**
     * Removes the wisp with a firework. The lit tree-base log is reverted unless the broken
     * position is the tree base itself.
     */
    public void dissipate(BlockPos brokenPos) {
        if (m_213877_()) return;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            if (!treeBase.equals(brokenPos)) {
                LitLogs.revert(serverLevel, treeBase);
            }
            spawnFirework(serverLevel);
            serverLevel.m_5594_(null, m_20183_(),
                    SoundEvents.f_11937_, SoundSource.NEUTRAL, 1.0F, 1.4F);
        }
        // Removal happens whatever the side, but the revert, firework and sound run only on the
        // server.
        m_146870_();
    }

    private void spawnFirework(ServerLevel level) {
        // The explosion tag sits inside a Fireworks tag inside the item tag; the rocket built from
        // that stack is spawned at the wisp's position.
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 0);
        explosion.m_128385_("Colors", new int[] {
                DyeColor.LIME.m_41070_(),
                DyeColor.GREEN.m_41070_()
        });
        explosion.m_128385_("FadeColors", new int[] { DyeColor.WHITE.m_41070_() });
        explosion.m_128379_("Flicker", true);
        explosion.m_128379_("Trail", false);

        ListTag explosions = new ListTag();
        explosions.add(explosion);

        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128365_("Explosions", explosions);
        fireworks.m_128344_("Flight", (byte) 1);

        CompoundTag itemTag = new CompoundTag();
        itemTag.m_128365_("Fireworks", fireworks);

        ItemStack rocketStack = new ItemStack(Items.f_42688_);
        rocketStack.m_41751_(itemTag);

        FireworkRocketEntity rocket = new FireworkRocketEntity(level, m_20185_(), m_20186_(), m_20189_(), rocketStack);
        level.m_7967_(rocket);
    }

    // ----------------------------------------------------------------------
    //  Interaction
    // ----------------------------------------------------------------------

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // On the client this returns SUCCESS without doing anything; the real work happens only on
        // the server.
        if (m_9236_().m_5776_()) return InteractionResult.SUCCESS;
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(DruidcraftBlocks.SPIRIT_JAR_ITEM.get())) {
            return bottle(player, held);
        }
        return collectStoredLogs(player);
    }

    private InteractionResult bottle(Player player, ItemStack heldJar) {
        // One jar is used up; the filled jar goes to the inventory, or is dropped when the
        // inventory cannot take it. Any storedLogs are not handed out on this path.
        heldJar.m_41774_(1);
        ItemStack filled = new ItemStack(DruidcraftBlocks.SPIRIT_JAR_FILLED_ITEM.get());
        if (!player.m_150109_().m_36054_(filled)) {
            player.m_36176_(filled, false);
        }
        if (m_9236_() instanceof ServerLevel serverLevel) {
            LitLogs.revert(serverLevel, treeBase);
        }
        m_9236_().m_5594_(null, m_20183_(),
                SoundEvents.f_11770_, SoundSource.NEUTRAL, 1.0F, 1.3F);
        m_146870_();
        return InteractionResult.CONSUME;
    }

    private InteractionResult collectStoredLogs(Player player) {
        if (storedLogs <= 0) {
            player.m_5661_(
                    Component.m_237113_("The wisp holds nothing yet.").m_130940_(ChatFormatting.GRAY),
                    true);
            return InteractionResult.CONSUME;
        }
        Item logItem = resolveLogItem();
        if (logItem != null) {
            // All stored logs come as one stack; for example, storedLogs 12 gives a stack of 12.
            // When the log item cannot be resolved, nothing is given, but the count is still
            // cleared.
            ItemStack out = new ItemStack(logItem, storedLogs);
            if (!player.m_150109_().m_36054_(out)) {
                player.m_36176_(out, false);
            }
        }
        storedLogs = 0;
        // Clearing dormant lets generation start again after the cap was reached.
        dormant = false;
        m_9236_().m_5594_(null, m_20183_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0F, 1.5F);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Immune to damage.
        return false;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Nullable
    private Item resolveLogItem() {
        // Returns null when no id is recorded or when the block's item is Items.f_41852_;
        // tickGeneration then makes the wisp dormant.
        if (logBlockId == null) return null;
        Block block = BuiltInRegistries.f_256975_.m_7745_(logBlockId);
        Item item = block.m_5456_();
        return item == Items.f_41852_ ? null : item;
    }

    @Override
    public void m_8119_() {
        orbitAngle += ORBIT_SPEED;
        // Subtracting 2π once is enough, because each tick adds only 0.02.
        if (orbitAngle > Math.PI * 2) orbitAngle -= (float) (Math.PI * 2);

        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Example: at angle 0 the wisp is at base x + 2.1 and base z + 0.5. Height bobs by
            // ±0.15 around base y + 1.5, twice per lap.
            double x = treeBase.m_123341_() + 0.5D + Math.cos(orbitAngle) * ORBIT_RADIUS;
            double z = treeBase.m_123343_() + 0.5D + Math.sin(orbitAngle) * ORBIT_RADIUS;
            double y = treeBase.m_123342_() + ORBIT_HEIGHT + Math.sin(orbitAngle * 2f) * 0.15D;
            this.m_6034_(x, y, z);

            tickGeneration(serverLevel);
        }
    }

    private void tickGeneration(ServerLevel level) {
        if (dormant) return;
        genTimer++;
        // genTimer counts up to 300 and is then reset, so each full cycle tries to make one log.
        if (genTimer < GEN_INTERVAL_TICKS) return;
        genTimer = 0;

        Item logItem = resolveLogItem();
        if (logItem == null) {
            dormant = true;
            return;
        }

        // A chest is looked for only while none is bound, so the first chest found stays bound.
        if (boundChestPos == NO_CHEST) {
            BlockPos found = findNearbyChest(level);
            if (found != null) boundChestPos = found.m_121878_();
        }

        if (boundChestPos != NO_CHEST) {
            BlockPos chestPos = BlockPos.m_122022_(boundChestPos);
            // When the bound spot no longer holds a Container, or the container is full, the log
            // is counted here instead.
            if (level.m_7702_(chestPos) instanceof Container container) {
                if (tryInsertOne(container, logItem)) return;
            }
        }

        // Example: at 63 the count goes to 64; the next cycle that also fails the chest sets
        // dormant instead of reaching 65.
        if (storedLogs < SELF_CAP) {
            storedLogs++;
        } else {
            dormant = true;
        }
    }

    public boolean tryBindAndFlushChest(ServerLevel level, BlockPos chestPos) {
        if (boundChestPos != NO_CHEST) return false;
        // The chest must sit in the 3×3×3 cube around the base, meaning no more than one block
        // away on each axis.
        if (Math.abs(chestPos.m_123341_() - treeBase.m_123341_()) > 1
                || Math.abs(chestPos.m_123342_() - treeBase.m_123342_()) > 1
                || Math.abs(chestPos.m_123343_() - treeBase.m_123343_()) > 1) return false;
        if (!(level.m_7702_(chestPos) instanceof ChestBlockEntity)) return false;

        boundChestPos = chestPos.m_121878_();
        Item logItem = resolveLogItem();
        if (logItem != null && level.m_7702_(chestPos) instanceof Container container) {
            // Logs move one at a time until none are left or the chest is full. Example: with 64
            // stored and room for 40, 24 are left and dormant is cleared.
            while (storedLogs > 0 && tryInsertOne(container, logItem)) {
                storedLogs--;
            }
        }
        if (storedLogs < SELF_CAP) {
            dormant = false;
        }
        return true;
    }

    @Nullable
    private BlockPos findNearbyChest(ServerLevel level) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Checks the 26 neighbours in dx, then dy, then dz order, from -1; the first chest found
        // wins.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    cursor.m_122178_(treeBase.m_123341_() + dx, treeBase.m_123342_() + dy, treeBase.m_123343_() + dz);
                    if (level.m_7702_(cursor) instanceof ChestBlockEntity) {
                        // The cursor is reused between iterations, so the match is returned
                        // through m_7949_ rather than as the cursor itself.
                        return cursor.m_7949_();
                    }
                }
            }
        }
        return null;
    }

    private static boolean tryInsertOne(Container container, Item item) {
        // Slots are checked by index. The first one that passes m_41619_ gets a new one-item
        // stack; the first one holding this item below m_41741_ grows by one. Whichever comes
        // first takes the item.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                container.m_6836_(i, new ItemStack(item, 1));
                container.m_6596_();
                return true;
            }
            if (stack.m_150930_(item) && stack.m_41613_() < stack.m_41741_()) {
                stack.m_41769_(1);
                container.m_6596_();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Keys match m_7380_. When LogBlock is missing, logBlockId keeps its current value, which
        // is null on a new entity.
        treeBase = BlockPos.m_122022_(tag.m_128454_("TreeBase"));
        orbitAngle = tag.m_128457_("OrbitAngle");
        if (tag.m_128441_("LogBlock")) {
            logBlockId = ResourceLocation.m_135820_(tag.m_128461_("LogBlock"));
        }
        genTimer = tag.m_128451_("GenTimer");
        storedLogs = tag.m_128451_("StoredLogs");
        dormant = tag.m_128471_("Dormant");
        boundChestPos = tag.m_128441_("BoundChest") ? tag.m_128454_("BoundChest") : NO_CHEST;
        // Clearing first makes loading replace the guarded set rather than add to it.
        reservedLogs.clear();
        for (long packed : tag.m_128467_("GuardedLogs")) reservedLogs.add(packed);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128356_("TreeBase", treeBase.m_121878_());
        tag.m_128350_("OrbitAngle", orbitAngle);
        if (logBlockId != null) {
            tag.m_128359_("LogBlock", logBlockId.toString());
        }
        tag.m_128405_("GenTimer", genTimer);
        tag.m_128405_("StoredLogs", storedLogs);
        tag.m_128379_("Dormant", dormant);
        // NO_CHEST is saved as an ordinary value too, so an unbound wisp loads back as unbound.
        tag.m_128356_("BoundChest", boundChestPos);
        tag.m_128388_("GuardedLogs", reservedLogs.toLongArray());
    }
}
