package dev.torveza.druidcraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of fairy rings, persisted in the level's {@link SavedData} and indexed by
 * position.
 */
public class FairyRingManager extends SavedData {

    private static final String KEY = "druidicdreams_fairy_rings";

    /** Maximum length of a ring name. */
    private static final int MAX_NAME_LENGTH = 32;

    private final Map<UUID, FairyRing> rings = new HashMap<>();
    /** packed BlockPos (long) → owning ring id. Every cap block AND the center maps in. */
    private final Long2ObjectOpenHashMap<UUID> posIndex = new Long2ObjectOpenHashMap<>();

    // ───── Access ─────

    public static FairyRingManager get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(FairyRingManager::load, FairyRingManager::new, KEY);
    }

    /**
     * Register a completed ring and return its id. Rings get a default name
     * ("Fairy Ring (x, z)") that players can rename afterwards.
     */
    public UUID createRing(UUID owner, BlockPos center, LongOpenHashSet ringCells) {
        UUID id = UUID.randomUUID();
        // Default names are not run through disambiguate. Two rings at the same x and z but
        // different heights get the same name until one is renamed.
        String defaultName = "Fairy Ring (" + center.m_123341_() + ", " + center.m_123343_() + ")";
        FairyRing ring = new FairyRing(id, owner, center.m_121878_(), ringCells, defaultName);
        rings.put(id, ring);
        posIndex.put(center.m_121878_(), id);
        LongIterator it = ringCells.iterator();
        while (it.hasNext()) {
            posIndex.put(it.nextLong(), id);
        }
        m_77762_();
        return id;
    }

    @Nullable
    public FairyRing get(UUID id) {
        return rings.get(id);
    }

    /** The ring whose center or cap contains this block, or null if it's plain ground. */
    @Nullable
    public FairyRing getRingAt(BlockPos pos) {
        UUID id = posIndex.get(pos.m_121878_());
        return id == null ? null : rings.get(id);
    }

    /** Every ring except the given one. */
    public List<FairyRing> allExcept(UUID excludeId) {
        List<FairyRing> result = new ArrayList<>();
        for (FairyRing ring : rings.values()) {
            if (!ring.getId().equals(excludeId)) {
                result.add(ring);
            }
        }
        return result;
    }

    /**
     * Rename a ring (server-authoritative). Returns false only if the ring is gone; a blank
     * name is a no-op success. A name already held by another ring (ignoring case) gets a
     * numeric suffix ({@code " (2)"}, …) rather than being rejected.
     */
    public boolean rename(UUID id, String requested) {
        FairyRing ring = rings.get(id);
        if (ring == null) {
            return false;
        }
        // Strip before the length check so surrounding spaces don't count toward the 32-character
        // cap.
        String trimmed = requested.strip();
        if (trimmed.isEmpty()) {
            return true;
        }
        if (trimmed.length() > MAX_NAME_LENGTH) {
            // Strip again after cutting. A 40-character name whose 32nd character is a space would
            // otherwise end in a space.
            trimmed = trimmed.substring(0, MAX_NAME_LENGTH).strip();
        }
        // Passing this ring's own id lets a ring keep its current name, or change only its case,
        // without gaining a suffix.
        ring.setName(disambiguate(trimmed, id));
        m_77762_();
        return true;
    }

    /** Shortest free name of the form {@code base}, {@code "base (2)"}, {@code "base (3)"}, …. */
    private String disambiguate(String base, UUID excludeId) {
        String candidate = base;
        int suffix = 2;
        // The suffix is added after the cap, so a 32-character name can grow to 36 with " (2)".
        // The loop ends because the number of rings is finite.
        while (nameTaken(candidate, excludeId)) {
            candidate = base + " (" + suffix + ")";
            suffix++;
        }
        return candidate;
    }

    private boolean nameTaken(String name, UUID excludeId) {
        for (FairyRing ring : rings.values()) {
            // Case is ignored: "Oak" counts as taken when another ring is named "oak".
            if (!ring.getId().equals(excludeId) && ring.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    // ───── Invalidation ─────

    /**
     * Break the ring that owns {@code brokenPos}. One broken block collapses the whole ring.
     * Returns true if a ring was removed.
     */
    public boolean invalidate(BlockPos brokenPos) {
        // Any indexed block works here, including the center, not only cap blocks.
        UUID id = posIndex.remove(brokenPos.m_121878_());
        if (id == null) {
            return false;
        }
        FairyRing ring = rings.remove(id);
        if (ring == null) {
            return false;
        }
        // This also removes the broken block's key again, which does nothing since it is already
        // gone.
        posIndex.remove(ring.getCenter());
        LongIterator it = ring.getRingCells().iterator();
        while (it.hasNext()) {
            posIndex.remove(it.nextLong());
        }
        m_77762_();
        return true;
    }

    // ───── Persistence ─────

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (FairyRing ring : rings.values()) {
            list.add(ring.toNbt());
        }
        tag.m_128365_("Rings", list);
        return tag;
    }

    public static FairyRingManager load(CompoundTag tag) {
        FairyRingManager manager = new FairyRingManager();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Rings", 10);
        for (int i = 0; i < list.size(); i++) {
            FairyRing ring = FairyRing.fromNbt(list.m_128728_(i));
            manager.rings.put(ring.getId(), ring);
            // The index is not saved. It is rebuilt here from each ring's center and cells.
            manager.posIndex.put(ring.getCenter(), ring.getId());
            LongIterator it = ring.getRingCells().iterator();
            while (it.hasNext()) {
                manager.posIndex.put(it.nextLong(), ring.getId());
            }
        }
        return manager;
    }
}
