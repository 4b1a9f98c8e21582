// Stand-in for Minecraft's MenuScreens (the real game can't be had here): menu type -> screen factory, and opening a menu's screen on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        // A repeat registration is ignored here; the real register throws on a duplicate.
        SCREENS.putIfAbsent(type, factory);
    }

    public static boolean hasScreen(MenuType<?> type) { return SCREENS.containsKey(type); }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen openScreen(MenuType<M> type, M menu, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) SCREENS.get(type);
        // This throws here, while the real client only logs a warning when no screen is
        // registered.
        if (factory == null) throw new IllegalStateException("No screen registered for menu type " + type);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) throw new IllegalStateException("No client player attached");
        Screen screen = factory.m_96214_(menu, mc.f_91074_.m_150109_(), title);
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
