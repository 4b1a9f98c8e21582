package dev.torveza.druidcraft.menu;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.ForestManager;
import dev.torveza.druidcraft.HeartOfTheForestBlockEntity;
import dev.torveza.druidcraft.RootNetwork;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side authoritative container for the Heart of the Forest upgrade GUI.
 *
 * The client constructs this from {@link FriendlyByteBuf extra data} carrying the
 * Heart's block position and an optional log item to display; the server-side
 * instance also carries the {@link RootNetwork}, viewer UUID and
 * {@link HeartOfTheForestBlockEntity} so it can mutate them on purchase and read
 * them for sync.
 *
 * State sync is handled by a {@link ContainerData} holding the points balance,
 * one level per upgrade type, network size, peak size, and stored-log count.
 * Both server and client carry the same wrapper so the UI redraws when the
 * server refreshes the values on each change broadcast.
 */
public class HeartUpgradeMenu extends AbstractContainerMenu {

    /**
     * Layout: slot 0 holds points, then one slot per UpgradeType by ordinal, then size, peak and
     * stored logs. With 4 types that is 0 points, 1–4 levels, 5 size, 6 peak, 7 logs, 8 slots in
     * total. Adding or reordering types shifts the last three slots.
     */
    private static final int DATA_COUNT = 1 + UpgradeType.values().length + 3;
    private static final int SIZE_SLOT = 1 + UpgradeType.values().length;
    private static final int PEAK_SLOT = SIZE_SLOT + 1;
    private static final int STORED_LOGS_SLOT = PEAK_SLOT + 1;

    private final BlockPos heartPos;
    @Nullable private final RootNetwork network;
    @Nullable private final UUID viewerId;
    @Nullable private final HeartOfTheForestBlockEntity heartEntity;
    /** Log item shown in the GUI; only used for display. */
    @Nullable private final Item displayLogItem;

    /**
     * Same size on both sides. The server fills it and the client only reads it, so getters read 0
     * until the first sync.
     */
    private final ContainerData data = new SimpleContainerData(DATA_COUNT);

    /** Server-side construction (from BlockEntity interaction). */
    public HeartUpgradeMenu(int id, Inventory inv, BlockPos heartPos, RootNetwork network, UUID viewerId, @Nullable HeartOfTheForestBlockEntity heartEntity, @Nullable Item displayLogItem) {
        super(DruidcraftMenus.HEART_UPGRADE.get(), id);
        this.heartPos = heartPos;
        this.network = network;
        this.viewerId = viewerId;
        this.heartEntity = heartEntity;
        this.displayLogItem = displayLogItem;
        // The client constructor delegates here too, so both sides track the same slots in the
        // same order.
        m_38884_(data);
    }

    /** Client-side construction (from extra-data buffer). */
    public HeartUpgradeMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Read order must match the server's write: heart position, then the optional log item.
        this(id, inv, buf.m_130135_(), null, null, null, readDisplayLogItem(buf));
    }

    @Nullable
    private static Item readDisplayLogItem(FriendlyByteBuf buf) {
        // A leading boolean says whether an item id follows. false means no display item.
        if (!buf.readBoolean()) return null;
        return BuiltInRegistries.f_257033_.m_7745_(buf.m_130281_());
    }

    public int getPoints()        { return data.m_6413_(0); }
    public int getLevel(UpgradeType type) { return data.m_6413_(1 + type.ordinal()); }
    public int getNetworkSize()   { return data.m_6413_(SIZE_SLOT); }
    public int getPeakSize()      { return data.m_6413_(PEAK_SLOT); }
    public int getStoredLogs()    { return data.m_6413_(STORED_LOGS_SLOT); }

    @Nullable
    public Item getDisplayLogItem() { return displayLogItem; }

    @Override
    public void m_38946_() {
        // Only the server copy has a network and viewer, so the client never overwrites synced
        // values here.
        if (network != null && viewerId != null) {
            data.m_8050_(0, network.getUpgradePoints(viewerId));
            for (UpgradeType type : UpgradeType.values()) {
                data.m_8050_(1 + type.ordinal(), network.getLevel(viewerId, type));
            }
            data.m_8050_(SIZE_SLOT, network.size());
            data.m_8050_(PEAK_SLOT, network.getPeakSize());
        }
        // The Heart entity may be absent even on the server. The stored-log slot then keeps its
        // last value, 0 at first.
        if (heartEntity != null) {
            data.m_8050_(STORED_LOGS_SLOT, heartEntity.getStoredLogs());
        }
        super.m_38946_();
    }

    /** Server-side: attempt to purchase. No-op for non-members or when the purchase is refused. */
    public void tryPurchase(ServerPlayer player, UpgradeType type) {
        if (network == null) return;
        // Membership and the purchase both use the acting player's UUID, not viewerId.
        if (!network.isMember(player.m_20148_())) return;
        if (!network.purchase(player.m_20148_(), type)) return;
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            ForestManager.get(serverLevel).m_77762_();
        }
        // Vortex also grants an item on top of the level gain, and only after the purchase
        // succeeded.
        if (type == UpgradeType.VORTEX) {
            grantVortex(player);
        }
        // Refreshes the synced data at once so the client sees the new balance and level.
        m_38946_();
    }

    /** Gives the player a Root Vortex item, dropping it if the inventory is full. */
    private void grantVortex(ServerPlayer player) {
        ItemStack stack = new ItemStack(DruidcraftBlocks.ROOT_VORTEX.get());
        // If the stack does not fit in the inventory it is dropped instead, so a paid purchase
        // always yields the item.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
        player.m_5661_(Component.m_237113_("A swirl of verdant magic answers your call.")
                .m_130940_(ChatFormatting.GREEN), true);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Distance-bound: only keep the menu alive while the player is near the Heart.
        return heartPos != null && player.m_20238_(Vec3.m_82512_(heartPos)) <= 8 * 8;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
