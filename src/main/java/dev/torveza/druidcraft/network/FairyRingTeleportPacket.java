/*
 * Sends a chosen destination UUID from client to server. The server calls tryTeleport on the
 * sender's container only when that container is a FairyRingTeleportMenu, and this class does no
 * check of the id itself.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.menu.FairyRingTeleportMenu;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class FairyRingTeleportPacket {
    private final UUID destinationId;

    public FairyRingTeleportPacket(UUID destinationId) {
        this.destinationId = destinationId;
    }

    public static void encode(FairyRingTeleportPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.destinationId);
    }

    public static FairyRingTeleportPacket decode(FriendlyByteBuf buf) {
        return new FairyRingTeleportPacket(buf.m_130259_());
    }

    public static void handle(FairyRingTeleportPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player, or with a container of another type, nothing happens, yet
            // the packet still counts as handled because setPacketHandled is called regardless.
            if (player == null) return;
            AbstractContainerMenu container = player.f_36096_;
            if (container instanceof FairyRingTeleportMenu menu) {
                menu.tryTeleport(player, pkt.destinationId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
