/*
 * Carries one entity's awakened flag, awaken state and infusion flag from server to client. Encode
 * writes the four fields in a fixed order and decode reads them back in that same order. Handle
 * then stores them through ClientAwakenedData.set on the client's main thread.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.client.ClientAwakenedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: per-entity awaken + nem-infusion state, stored on the
 * client in ClientAwakenedData.
 */
public class AwakenSyncPacket {

    private final int entityId;
    private final boolean awakened;
    private final AwakenState state;
    private final boolean infused;

    public AwakenSyncPacket(int entityId, boolean awakened, AwakenState state, boolean infused) {
        this.entityId = entityId;
        this.awakened = awakened;
        this.state = state;
        this.infused = infused;
    }

    /**
     * Field order here must match the argument order in decode, so adding or moving a field means
     * changing both methods together.
     */
    public static void encode(AwakenSyncPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.entityId);
        buf.writeBoolean(pkt.awakened);
        buf.m_130068_(pkt.state);
        buf.writeBoolean(pkt.infused);
    }

    public static AwakenSyncPacket decode(FriendlyByteBuf buf) {
        return new AwakenSyncPacket(
                buf.m_130242_(),
                buf.readBoolean(),
                buf.m_130066_(AwakenState.class),
                buf.readBoolean()
        );
    }

    /**
     * setPacketHandled runs at once, while the store into ClientAwakenedData is only queued to run
     * later on the main thread.
     */
    public static void handle(AwakenSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                ClientAwakenedData.set(pkt.entityId, pkt.awakened, pkt.state, pkt.infused)
        );
        ctx.get().setPacketHandled(true);
    }
}
