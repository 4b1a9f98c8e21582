package dev.torveza.druidcraft;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the Heart of the Forest. Stores its owner and generator state.
 * <p>
 * Click interactions live in {@link HeartOfTheForestBlock}; this BE only holds data and
 * ticks its log generation.
 */
public class HeartOfTheForestBlockEntity extends BlockEntity {

    /** Ticks between each self-generated log (~20 s). */
    private static final int GEN_INTERVAL_TICKS = 400;
    /** Maximum self-generated logs stored. */
    private static final int SELF_CAP = 64;

    @Nullable
    private UUID owner;
    /** Registry id of the log block this Heart generates. */
    @Nullable
    private ResourceLocation logBlockId;

    /** Ticks since the last generated log. */
    private int genTimer = 0;
    /** Self-generated logs in buffer. */
    private int storedLogs = 0;
    /**
     * The game tick at which this Heart most recently became bound, or -1 if unknown.
     * Right-clicks are intercepted for a few ticks after it so the bind click doesn't also
     * open the menu.
     */
    private long boundAtTick = -1;

    public HeartOfTheForestBlockEntity(BlockPos pos, BlockState state) {
        super(DruidcraftBlocks.HEART_BLOCK_ENTITY.get(), pos, state);
    }

    // ─── Owner / log binding ─────────────────────────────────────────────────────

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        // Stamp the moment of binding so the grace window can absorb the click that follows.
        this.boundAtTick = f_58857_ != null ? f_58857_.m_46467_() : -1;
        m_6596_();
    }

    /** True iff this Heart was bound within the last {@code graceTicks} server ticks. */
    public boolean justBound(long currentTick, long graceTicks) {
        if (boundAtTick < 0) {
            return false;
        }
        // Example: bound at tick 1000 with a grace of 10. Clicks at ticks 1000–1009 are swallowed
        // and tick 1010 opens the menu.
        return currentTick - boundAtTick < graceTicks;
    }

    public void setLogType(Block logBlock) {
        this.logBlockId = BuiltInRegistries.f_256975_.m_7981_(logBlock);
        m_6596_();
    }

    @Nullable
    public ResourceLocation getLogBlockId() {
        return logBlockId;
    }

    // ─── Buffer accessors ─────────────────────────────────────────────────────────

    public int getStoredLogs() {
        return storedLogs;
    }

    /** Resolve the stored log block to its {@link Item}, or null if it has none. */
    @Nullable
    public Item resolveLogItem() {
        // Null means no log to give: withdraw returns false, and the menu is told there is no log
        // item.
        if (logBlockId == null) {
            return null;
        }
        Block block = BuiltInRegistries.f_256975_.m_7745_(logBlockId);
        Item item = block.m_5456_();
        return item == Items.f_41852_ ? null : item;
    }

    /**
     * Withdraw one or all stored logs into the player's inventory, dropping them if it is
     * full. Returns true on success.
     */
    public boolean withdraw(Player player, boolean all) {
        if (storedLogs <= 0) {
            return false;
        }
        Item logItem = resolveLogItem();
        if (logItem == null) {
            return false;
        }

        // "All" gives the whole buffer as a single stack.
        int amount = all ? storedLogs : 1;
        ItemStack stack = new ItemStack(logItem, amount);
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
        // Always subtracted, since anything that does not fit is dropped rather than kept.
        storedLogs -= amount;
        m_6596_();
        return true;
    }

    // ─── Server tick ─────────────────────────────────────────────────────────────

    /**
     * Every tick: advance the generation timer and add one log to the buffer every
     * {@link #GEN_INTERVAL_TICKS}, up to {@link #SELF_CAP}.
     * <p>
     * No-op until the Heart has an owner.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                   HeartOfTheForestBlockEntity be) {
        // With no owner the timer does not advance, so generation starts from wherever the saved
        // timer stood.
        if (be.owner == null) {
            return;
        }
        if (be.logBlockId == null) {
            // An owned Heart with no log type gets this default the first time it ticks.
            be.logBlockId = BuiltInRegistries.f_256975_.m_7981_(Blocks.f_49999_);
            be.m_6596_();
        }

        be.genTimer++;
        if (be.genTimer < GEN_INTERVAL_TICKS) {
            return;
        }
        // Reset even when the buffer is full, so intervals spent full are lost. After a
        // withdrawal, the next log arrives within 400 ticks.
        be.genTimer = 0;

        if (be.storedLogs < SELF_CAP) {
            be.storedLogs++;
            be.m_6596_();
        }
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────────

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Optional keys are written only when set. Loading treats their absence as null.
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        if (logBlockId != null) {
            tag.m_128359_("LogBlock", logBlockId.toString());
        }
        // The timer is saved so partial progress toward the next log survives a reload.
        tag.m_128405_("GenTimer", genTimer);
        tag.m_128405_("StoredLogs", storedLogs);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        logBlockId = tag.m_128441_("LogBlock") ? ResourceLocation.m_135820_(tag.m_128461_("LogBlock")) : null;
        // boundAtTick is not read here, so it keeps its -1 default.
        genTimer = tag.m_128451_("GenTimer");
        storedLogs = tag.m_128451_("StoredLogs");
    }
}
