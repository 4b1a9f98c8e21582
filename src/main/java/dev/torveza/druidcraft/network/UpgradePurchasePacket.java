/*
 * Asks the server to buy one upgrade. Encode and decode move only the UpgradeType value, and
 * handle queues a call to tryPurchase when the sender's container is a HeartUpgradeMenu.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.menu.HeartUpgradeMenu;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: request to purchase an upgrade. Only the upgrade type is
 * sent; the handler dispatches to {@link HeartUpgradeMenu#tryPurchase} on the
 * player's open menu.
 */
public class UpgradePurchasePacket {

    private final UpgradeType type;

    public UpgradePurchasePacket(UpgradeType type) { this.type = type; }

    public UpgradeType type() { return type; }

    /**
     * decode reads this value back using UpgradeType.class, so client and server must agree on
     * that type's values.
     */
    public static void encode(UpgradePurchasePacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.type);
    }

    public static UpgradePurchasePacket decode(FriendlyByteBuf buf) {
        return new UpgradePurchasePacket(buf.m_130066_(UpgradeType.class));
    }

    public static void handle(UpgradePurchasePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender or a container of another type means no purchase. tryPurchase receives
            // the decoded type unchanged.
            if (player == null) return;
            AbstractContainerMenu container = player.f_36096_;
            if (container instanceof HeartUpgradeMenu menu) {
                menu.tryPurchase(player, pkt.type());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
