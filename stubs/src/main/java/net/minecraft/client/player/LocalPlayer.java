// Stand-in for Minecraft's LocalPlayer (the real game can't be had here): the client's copy of the joined server player, mirroring its state.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
        m_20084_(serverPlayer.m_20148_());
    }

    public boolean m_7500_() { return serverPlayer.m_7500_(); }

    @Override public boolean m_5833_() { return serverPlayer.m_5833_(); }

    @Override public int m_21230_() { return serverPlayer.m_21230_(); }

    public void m_6915_() { serverPlayer.m_6915_(); f_36096_ = null; }
}
