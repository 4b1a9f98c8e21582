/*
 * Backs the GUI for picking a fairy ring to travel to. On the server it takes the list of other
 * rings from FairyRingManager when it is built. On the client it rebuilds the source id, centre
 * and destinations from the buffer, in the order the server wrote them. tryTeleport works only on
 * the server copy: it checks distance, checks that both rings still exist, looks for a clear tile
 * beside the destination, then moves the player. sourceCenter and the same distance limit drive
 * both tryTeleport and the keep-alive check.
 */
package dev.torveza.druidcraft.menu;

import dev.torveza.druidcraft.FairyRing;
import dev.torveza.druidcraft.FairyRingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side handle for the fairy ring teleport selection GUI. Carries the
 * source ring position and the current list of other rings as destinations.
 */
public class FairyRingTeleportMenu extends AbstractContainerMenu {

    /**
     * Squared so it can be compared with squared distances: 8 blocks gives 64.
     */
    private static final double MAX_DISTANCE_SQ = 8.0 * 8.0;

    public record Destination(UUID id, String name) {}

    private final UUID sourceRingId;
    private final BlockPos sourceCenter;
    @Nullable private final ServerLevel level;
    /**
     * Fixed when the menu is built; rings added or removed while the menu is open do not show up
     * here.
     */
    private final List<Destination> destinations;

    /** Server-side construction — snapshot current ring list. */
    public FairyRingTeleportMenu(int id, UUID sourceRingId, BlockPos sourceCenter, ServerLevel level) {
        super(DruidcraftMenus.FAIRY_RING_TELEPORT.get(), id);
        this.sourceRingId = sourceRingId;
        this.sourceCenter = sourceCenter;
        this.level = level;
        List<Destination> list = new ArrayList<>();
        // allExcept leaves out the source ring, so the list never offers a jump to the ring the
        // player stands in.
        for (FairyRing other : FairyRingManager.get(level).allExcept(sourceRingId)) {
            list.add(new Destination(other.getId(), other.getName()));
        }
        this.destinations = list;
    }

    /** Client-side construction from the network payload. */
    public FairyRingTeleportMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        super(DruidcraftMenus.FAIRY_RING_TELEPORT.get(), id);
        // The read order here (id, centre, count, then an id and name for each destination) must
        // match exactly what the server writes.
        this.sourceRingId = buf.m_130259_();
        this.sourceCenter = buf.m_130135_();
        this.level = null;
        // The count comes first and also sizes the list; a count of zero gives an empty
        // destination list.
        int count = buf.m_130242_();
        List<Destination> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(new Destination(buf.m_130259_(), buf.m_130277_()));
        }
        this.destinations = list;
    }

    public List<Destination> getDestinations() { return destinations; }

    /** Server-side teleport. Moves the player to a safe landing tile near the destination ring. */
    public void tryTeleport(ServerPlayer player, UUID destId) {
        // Only the client copy has a null level, so calls on it do nothing.
        if (level == null) return;
        // The request can come in long after the menu opened, so the player's position is checked
        // again against the same 64 limit.
        if (player.m_20238_(Vec3.m_82512_(sourceCenter)) > MAX_DISTANCE_SQ) {
            player.m_5661_(Component.m_237113_("You've strayed too far from the ring.")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return;
        }
        var mgr = FairyRingManager.get(level);
        var source = mgr.get(sourceRingId);
        var dest = mgr.get(destId);
        // Either ring may have been removed since the destination list was taken.
        if (source == null || dest == null) {
            player.m_5661_(Component.m_237113_("That ring no longer answers.")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return;
        }
        BlockPos destCenter = BlockPos.m_122022_(dest.getCenter());
        // The player lands beside the ring centre and never on it.
        BlockPos landing = findSafeLanding(destCenter);
        if (landing == null) {
            player.m_5661_(Component.m_237113_("The ring calls, but no clear ground answers on the other side.")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return;
        }
        // Adding 0.5 to x and z puts the player in the middle of the landing block.
        player.m_8999_(level, landing.m_123341_() + 0.5, landing.m_123342_(), landing.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        level.m_5594_(null, landing, SoundEvents.f_144222_, SoundSource.PLAYERS, 1.0f, 1.1f);
        player.m_5661_(Component.m_237113_("The ring answers. You step through to \"" + dest.getName() + "\".")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        player.m_6915_();
    }

    /** Checks the four horizontal neighbours of {@code base} for room to stand with solid ground below. */
    @Nullable private BlockPos findSafeLanding(BlockPos base) {
        // The four sides are tried in the order the horizontal plane lists them, and the first one
        // that passes is used. Diagonals and the centre are never tried, and null comes back when
        // all four fail.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = base.m_121945_(dir);
            if (isSafeStand(candidate)) return candidate;
        }
        return null;
    }

    /**
     * The tile and the one above it must pass the same clearance test, which gives a
     * two-block-high space. The block below must pass a check against its top face. On the client
     * copy this always returns false.
     */
    private boolean isSafeStand(BlockPos pos) {
        if (level == null) return false;
        BlockPos above = pos.m_7494_();
        BlockPos below = pos.m_7495_();
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(above).m_60812_(level, above).m_83281_()
                && level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Uses the same limit as tryTeleport, so the menu stays valid only while a teleport could
        // still succeed.
        return player.m_20238_(Vec3.m_82512_(sourceCenter)) <= MAX_DISTANCE_SQ;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
