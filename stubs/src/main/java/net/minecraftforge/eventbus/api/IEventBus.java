// Stand-in for Forge's IEventBus (the real event bus can't be had here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> consumer);
    <T extends Event> void addListener(Class<T> type, Consumer<T> consumer);
    boolean post(Event event);
}
