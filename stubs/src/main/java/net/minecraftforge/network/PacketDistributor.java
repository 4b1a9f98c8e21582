// Stand-in for Forge's PacketDistributor (the real game can't be had here): picks the players a server-to-client message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    private static final double TRACKING_RANGE = 160.0;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    /**
     * A tracking player here is any other server player within 160 blocks of the entity in its
     * level, rather than one whose chunk tracking covers the entity as in Forge.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> e.m_9236_().m_6907_().stream()
            .filter(p -> p != e && p instanceof ServerPlayer && p.m_20280_(e) <= TRACKING_RANGE * TRACKING_RANGE)
            .map(p -> (ServerPlayer) p).toList());

    private final Function<T, List<ServerPlayer>> recipients;

    private PacketDistributor(Function<T, List<ServerPlayer>> recipients) { this.recipients = recipients; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> recipients.apply(input.get())); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;
        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }
        public List<ServerPlayer> players() { return players.get(); }
    }
}
