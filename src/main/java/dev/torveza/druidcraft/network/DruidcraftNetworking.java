/*
 * Creates the mod's one SimpleChannel, registers the five packet types on it and offers helpers
 * that build and send the server-to-client sync packets. register must run before any packet is
 * sent or received, and each type's id comes from its place in the call order. Awaken packets are
 * rebuilt from the entity's current AwakenedData and NemInfusionData values on every helper call.
 */
package dev.torveza.druidcraft.network;

import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.ritual.NemInfusionData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Single SimpleChannel for the mod. All packets — bond sync, upgrade
 * purchase, awaken sync, fairy ring rename and teleport — are registered
 * here with consecutive ids.
 */
public class DruidcraftNetworking {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both the client and the server acceptance tests compare the other side's version string with
     * PROTOCOL_VERSION using equals, so a peer reporting any other string fails the check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("druidicdreams", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids come from position: BondSyncPacket gets 0 and FairyRingTeleportPacket gets 4, so
        // reordering or inserting a registration shifts the later ids, and both sides must
        // register in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, BondSyncPacket.class,
                BondSyncPacket::encode, BondSyncPacket::decode, BondSyncPacket::handle);
        CHANNEL.registerMessage(id++, UpgradePurchasePacket.class,
                UpgradePurchasePacket::encode, UpgradePurchasePacket::decode,
                UpgradePurchasePacket::handle);
        CHANNEL.registerMessage(id++, AwakenSyncPacket.class,
                AwakenSyncPacket::encode, AwakenSyncPacket::decode, AwakenSyncPacket::handle);
        CHANNEL.registerMessage(id++, FairyRingRenamePacket.class,
                FairyRingRenamePacket::encode, FairyRingRenamePacket::decode,
                FairyRingRenamePacket::handle);
        CHANNEL.registerMessage(id++, FairyRingTeleportPacket.class,
                FairyRingTeleportPacket::encode, FairyRingTeleportPacket::decode,
                FairyRingTeleportPacket::handle);
    }

    public static void sendBondSync(ServerPlayer player, int current, int max, boolean visible) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new BondSyncPacket(current, max, visible));
    }

    /**
     * Goes to every player the distributor counts as tracking target, while sendAwakenSyncTo sends
     * the same snapshot to one chosen player.
     */
    public static void sendAwakenSync(Entity target) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> target),
                awakenPacketFor(target));
    }

    public static void sendAwakenSyncTo(ServerPlayer player, Entity target) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                awakenPacketFor(target));
    }

    private static AwakenSyncPacket awakenPacketFor(Entity target) {
        return new AwakenSyncPacket(
                target.m_19879_(),
                AwakenedData.isAwakened(target),
                AwakenedData.getState(target),
                NemInfusionData.isInfused(target));
    }
}
