// Stand-in for Forge's SimpleChannel (the real game can't be had here): each message is encoded to bytes, decoded and handled in this same process.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    public final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        if (!clientAccepts.test(version) || !serverAccepts.test(version)) throw new IllegalStateException("channel " + name + " refuses its own version " + version);
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        for (Message<?> m : messages.values()) if (m.index() == index) throw new IllegalArgumentException("message index " + index + " used twice on " + name);
        messages.put(type, new Message<>(index, encoder, decoder, handler));
    }

    /**
     * A message reaches its handler only when the local client's player is among the targets, and
     * then once however many targets match. The handler gets a null sender, and nothing is
     * delivered to any other player.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        LocalPlayer local = Minecraft.getInstance().f_91074_;
        if (local == null) return;
        for (ServerPlayer p : target.players()) if (p.m_20148_().equals(local.m_20148_())) deliver(msg, null);
    }

    public <M> void sendToServer(M msg) {
        LocalPlayer local = Minecraft.getInstance().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (local == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(local.m_20148_());
        if (sender != null) deliver(msg, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf out = new FriendlyByteBuf();
        m.encoder().accept(msg, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        M decoded = m.decoder().apply(in);
        if (in.readableBytes() != 0) throw new IllegalStateException(in.readableBytes() + " bytes left unread in " + msg.getClass().getSimpleName());
        delivered.add(decoded);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler().accept(decoded, () -> ctx);
    }
}
