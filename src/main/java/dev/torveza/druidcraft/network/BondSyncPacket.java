/*
 * Carries a bond's current value, maximum and visibility from server to client as two ints and a
 * boolean, and stores them through ClientBondData.set on the client's main thread.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.client.ClientBondData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: bond state of the player, stored on the client in
 * ClientBondData.
 */
public class BondSyncPacket {

    private final int current;
    private final int max;
    private final boolean visible;

    public BondSyncPacket(int current, int max, boolean visible) {
        this.current = current;
        this.max = max;
        this.visible = visible;
    }

    /**
     * Write order current, max, visible matches the constructor argument order decode relies on,
     * since Java evaluates those reads left to right.
     */
    public static void encode(BondSyncPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.current);
        buf.writeInt(pkt.max);
        buf.writeBoolean(pkt.visible);
    }

    public static BondSyncPacket decode(FriendlyByteBuf buf) {
        return new BondSyncPacket(buf.readInt(), buf.readInt(), buf.readBoolean());
    }

    public static void handle(BondSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientBondData.set(pkt.current, pkt.max, pkt.visible));
        ctx.get().setPacketHandled(true);
    }
}
