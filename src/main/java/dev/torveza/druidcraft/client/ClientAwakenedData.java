package dev.torveza.druidcraft.client;

import dev.torveza.druidcraft.awaken.AwakenState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side cache of which entities are awakened, their awaken state, and
 * whether they are infused, keyed by entity id. Read by
 * {@link AwakenedMoteLayer}.
 */
public class ClientAwakenedData {

    public record Entry(boolean awakened, AwakenState state, boolean infused) {}

    /**
     * This single shared entry is returned for every unknown id. Its FOLLOW state is only a
     * placeholder, because awakened is false.
     */
    private static final Entry DEFAULT = new Entry(false, AwakenState.FOLLOW, false);
    private static final Map<Integer, Entry> STATE = new ConcurrentHashMap<>();

    public static void set(int entityId, boolean awakened, AwakenState state, boolean infused) {
        // Non-awakened entities are removed rather than stored, so the map holds only awakened
        // entries, and state and infused are dropped in that case.
        if (!awakened) {
            STATE.remove(entityId);
        } else {
            STATE.put(entityId, new Entry(true, state, infused));
        }
    }

    public static void clear(int entityId) {
        STATE.remove(entityId);
    }

    /**
     * Never returns null; callers can read the entry's fields without a check.
     */
    public static Entry get(int entityId) {
        return STATE.getOrDefault(entityId, DEFAULT);
    }
}
