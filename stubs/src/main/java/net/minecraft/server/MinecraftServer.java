// Stand-in for Minecraft's MinecraftServer (the real game can't be had here): an overworld and a nether and their players, ticked by the host.
package net.minecraft.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld, nether;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(long seed) { this(seed, new CompoundTag()); }

    // Host: a server started on the world a stopped one saved.
    public MinecraftServer(long seed, CompoundTag save) {
        ServerLifecycleHooks.setCurrentServer(this);
        overworld = new ServerLevel(this, Level.OVERWORLD, seed, save.m_128469_("Overworld"));
        nether = new ServerLevel(this, Level.f_46429_, seed, save.m_128469_("Nether"));
    }

    public ServerLevel overworld() { return overworld; }
    public ServerLevel nether() { return nether; }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld, nether); }
    public PlayerList m_6846_() { return playerList; }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        nether.tick();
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
        CompoundTag save = new CompoundTag();
        save.m_128365_("Overworld", overworld.save());
        save.m_128365_("Nether", nether.save());
        return save;
    }
}
