/*
 * Sends a new fairy ring name from client to server, where it is passed to trySetName only if the
 * sender's current container is a FairyRingNameMenu.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.menu.FairyRingNameMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class FairyRingRenamePacket {
    private final String name;

    public FairyRingRenamePacket(String name) {
        this.name = name;
    }

    public static void encode(FairyRingRenamePacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.name);
    }

    public static FairyRingRenamePacket decode(FriendlyByteBuf buf) {
        return new FairyRingRenamePacket(buf.m_130277_());
    }

    public static void handle(FairyRingRenamePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender, as when the packet arrives on the client, ends the work here. A
            // container of any other type also drops the name without any reply.
            if (player == null) return;
            AbstractContainerMenu container = player.f_36096_;
            if (container instanceof FairyRingNameMenu menu) {
                menu.trySetName(player, pkt.name);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
