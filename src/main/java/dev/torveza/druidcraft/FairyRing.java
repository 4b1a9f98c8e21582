/*
 * Holds one fairy ring's id, owner, packed center position, set of packed ring-block positions and
 * display name, and converts them to and from an NBT compound under fixed keys. Only the name can
 * change after construction, and only from within the package.
 */
package dev.torveza.druidcraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;

/**
 * A single fairy ring: its owner, display name, the clicked center and the positions of
 * the blocks that make up the ring.
 */
public class FairyRing {

    private final UUID id;
    private final UUID owner;
    private final long center;
    private final LongOpenHashSet ringCells;
    private String name;

    public FairyRing(UUID id, UUID owner, long center, LongOpenHashSet ringCells, String name) {
        this.id = id;
        this.owner = owner;
        this.center = center;
        // The set is kept as passed and getRingCells returns that same instance, so changes made
        // through it alter the ring and what toNbt writes.
        this.ringCells = ringCells;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public UUID getOwner() {
        return owner;
    }

    public long getCenter() {
        return center;
    }

    public LongOpenHashSet getRingCells() {
        return ringCells;
    }

    public boolean isCenter(BlockPos pos) {
        // Compares the position's packed long form with the stored center, so no BlockPos is
        // rebuilt.
        return pos.m_121878_() == center;
    }

    /** The ring's display name. Renames are made unique by {@link FairyRingManager}. */
    public String getName() {
        return name;
    }

    /**
     * Package-private so renames go through FairyRingManager.rename, which trims, truncates and
     * disambiguates the name first.
     */
    void setName(String name) {
        this.name = name;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        tag.m_128362_("Owner", owner);
        tag.m_128356_("Center", center);
        // The cells are written as a flat long array, and fromNbt rebuilds a hash set from it, so
        // element order is not preserved.
        tag.m_128365_("RingCells", new LongArrayTag(ringCells.toLongArray()));
        tag.m_128359_("Name", name);
        return tag;
    }

    public static FairyRing fromNbt(CompoundTag tag) {
        // The key strings must match those written by toNbt.
        return new FairyRing(
                tag.m_128342_("Id"),
                tag.m_128342_("Owner"),
                tag.m_128454_("Center"),
                new LongOpenHashSet(tag.m_128467_("RingCells")),
                tag.m_128461_("Name"));
    }
}
