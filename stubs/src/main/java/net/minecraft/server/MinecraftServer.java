// Stand-in for Minecraft's MinecraftServer (the real game can't be had here): one overworld and its players, ticked by the host.
package net.minecraft.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(long seed) { this(seed, new CompoundTag()); }

    // Host: a server started on the world a stopped one saved.
    public MinecraftServer(long seed, CompoundTag save) {
        ServerLifecycleHooks.setCurrentServer(this);
        overworld = new ServerLevel(this, seed, save);
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    public PlayerList m_6846_() { return playerList; }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void join(ServerPlayer player) {
        if (playerList.m_11314_().contains(player)) return;
        playerList.m_11314_().add(player);
        overworld.m_7967_(player);
        for (Entity e : overworld.getAllEntities()) if (!(e instanceof ServerPlayer)) player.startTracking(e);
    }

    public void leave(ServerPlayer player) {
        if (!playerList.m_11314_().remove(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_146870_();
    }

    // Host: the players leave, then the world is saved for a new server to start on.
    public CompoundTag stop() {
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) leave(p);
        if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setCurrentServer(null);
        return overworld.save();
    }
}
