// Stand-in for Forge's EventBus (the real event bus can't be had here): listeners matched by parameter type.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private static final class Listener {
        final Class<?> type; final Consumer<Event> action;
        final Set<Class<?>> accepted = new HashSet<>(), rejected = new HashSet<>();
        Listener(Class<?> type, Consumer<Event> action) { this.type = type; this.action = action; }
    }
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> c = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> k = c; k != null && k != Object.class; k = isClass ? null : k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
            }
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error er) throw er;
            throw new RuntimeException(t);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        // Once an event is cancelled, no later listener runs here. Forge's bus still calls
        // listeners that asked to receive cancelled events, and it orders listeners by priority
        // rather than by the order they were added.
        for (Listener l : listeners) {
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.action.accept(event);
            } else if (l.accepted.contains(event.getClass())) {
                l.action.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                probe(l, event);
            }
        }
        return event.isCanceled();
    }

    // A listener added without its type is tried: a ClassCastException thrown by the lambda's own cast
    // (no frame of the handler above this method) means the event is not the listener's type.
    private void probe(Listener l, Event event) {
        try {
            l.action.accept(event);
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            if (st.length > 0 && st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("probe")) {
                l.rejected.add(event.getClass());
                return;
            }
            throw ex;
        }
        l.accepted.add(event.getClass());
    }
}
