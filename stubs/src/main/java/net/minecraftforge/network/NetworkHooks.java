// Stand-in for Forge's NetworkHooks (the real game can't be had here): opens a menu on the server and its client copy and screen in this same process.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int nextId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = nextId = nextId % 100 + 1;
        AbstractContainerMenu server = provider.createMenu(id, player.m_150109_(), player);
        if (server == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        // The player's previous menu is replaced without being closed, and no container-open event
        // is posted, unlike Forge's openScreen.
        player.f_36096_ = server;
        LocalPlayer local = Minecraft.getInstance().f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_()) || server.getType() == null) return;
        openClient(server, server.getType(), id, local, new FriendlyByteBuf(buf.toByteArray()), provider.getDisplayName());
    }

    private static <M extends AbstractContainerMenu> void openClient(AbstractContainerMenu server, MenuType<M> type, int id, LocalPlayer local, FriendlyByteBuf buf, Component title) {
        M menu = type.create(id, local.m_150109_(), buf);
        server.linkClient(menu);
        server.m_38946_();
        MenuScreens.openScreen(type, menu, title);
    }
}
