package dev.torveza.druidcraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Registry of Forest Root Networks, persisted in the level's {@link SavedData} so claims
 * survive restarts.
 */
public class ForestManager extends SavedData {

    private static final String KEY = "druidicdreams_forests";
    /** Hard cap on blocks absorbed by a single log flood-fill. Prevents a runaway search. */
    private static final int MAX_ABSORB = 4096;

    /** networkId → network. */
    private final Map<UUID, RootNetwork> networks = new HashMap<>();
    /** packed BlockPos (long) → network. O(1) claim lookups during flood-fill. */
    private final Long2ObjectOpenHashMap<RootNetwork> posIndex = new Long2ObjectOpenHashMap<>();

    // ───── Access ─────

    public static ForestManager get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(ForestManager::load, ForestManager::new, KEY);
    }

    /** True if this position is part of any network's structure cache. */
    public boolean isClaimed(BlockPos pos) {
        return posIndex.containsKey(pos.m_121878_());
    }

    /** True if this player is a member of any network (in any role). */
    public boolean isMemberOfAnyNetwork(UUID playerId) {
        return getNetworkForMember(playerId) != null;
    }

    /** The network this player belongs to in any role, or null if unbound. */
    public RootNetwork getNetworkForMember(UUID playerId) {
        // A linear scan that returns the first match in HashMap order. A player in several
        // networks gets whichever comes first.
        for (RootNetwork net : networks.values()) {
            if (net.isMember(playerId)) {
                return net;
            }
        }
        return null;
    }

    /** Add {@code playerId} as a member of {@code net}. Caller checks gates. */
    public void joinNetwork(RootNetwork net, UUID playerId) {
        net.addMember(playerId);
        m_77762_();
    }

    /** The network whose Heart is exactly at {@code pos}, or null if this block is not a Heart. */
    public RootNetwork getNetworkByHeart(BlockPos pos) {
        RootNetwork net = posIndex.get(pos.m_121878_());
        // Every claimed log maps to its network, so a hit alone is not enough. The position must
        // equal the Heart.
        return (net != null && net.getHeart() == pos.m_121878_()) ? net : null;
    }

    /**
     * True if <i>any</i> claimed position lies within {@code radius} blocks (Chebyshev) of
     * {@code center}.
     */
    public boolean isNearAnyNetwork(BlockPos center, int radius) {
        // Costs (2r+1)^3 lookups, e.g. 4913 for radius 8. Any claimed position counts, not only
        // Hearts.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (posIndex.containsKey(cursor.m_121878_())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Create a new network rooted at a Heart block already placed at {@code heart}. */
    public RootNetwork createNetwork(UUID owner, BlockPos heart) {
        RootNetwork net = new RootNetwork(UUID.randomUUID(), owner, heart.m_121878_());
        networks.put(net.getId(), net);
        posIndex.put(heart.m_121878_(), net);
        m_77762_();
        return net;
    }

    // ───── Log absorption (flood-fill) ─────

    /**
     * Called after a log block is set at {@code pos}. Flood-fills the connected log mass
     * and, if it touches an existing network, absorbs the log and everything connected to it.
     */
    public void onLogPlaced(ServerLevel level, BlockPos pos) {
        long start = pos.m_121878_();
        if (posIndex.containsKey(start)) {
            return; // already claimed
        }

        // BFS across log blocks connected to `pos`, stopping at any network-claimed block,
        // which identifies the network this tree should join.
        LongOpenHashSet visited = new LongOpenHashSet();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        visited.add(start);
        queue.enqueue(start);
        RootNetwork found = null;

        // The size test stops the search partway. Only what was visited before the cap is claimed.
        while (!queue.isEmpty() && visited.size() <= MAX_ABSORB) {
            long current = queue.dequeueLong();
            int cx = BlockPos.m_121983_(current), cy = BlockPos.m_122008_(current), cz = BlockPos.m_122015_(current);

            // This uses all 26 neighbours, so logs touching only at an edge or corner still
            // connect.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        long neighbor = BlockPos.m_121882_(cx + dx, cy + dy, cz + dz);
                        if (visited.contains(neighbor)) {
                            continue;
                        }
                        RootNetwork claimed = posIndex.get(neighbor);
                        if (claimed != null) {
                            // If the mass touches several networks, it joins whichever is met
                            // first in BFS order.
                            if (found == null) {
                                found = claimed;
                            }
                            // Claimed blocks are never added to visited, so the search does not
                            // spread through or absorb another network's blocks.
                            continue; // don't propagate THROUGH other networks
                        }
                        // Only neighbours matching the tag are expanded. The start block itself is
                        // never tested against it.
                        if (level.m_8055_(BlockPos.m_122022_(neighbor)).m_204336_(BlockTags.f_13106_)) {
                            visited.add(neighbor);
                            queue.enqueue(neighbor);
                        }
                    }
                }
            }
        }

        // Nothing is claimed here. A later placement next to the network re-runs the search and
        // picks up this mass.
        if (found == null) {
            return; // not connected to any network
        }
        if (visited.size() > MAX_ABSORB) {
            Druidcraft.LOGGER.warn("Log absorption at {} hit the {}-block cap; a very large "
                    + "connected structure was only partially claimed.", pos.m_123344_(), MAX_ABSORB);
        }

        LongIterator it = visited.iterator();
        while (it.hasNext()) {
            long p = it.nextLong();
            // positions is written directly, so the index must be updated alongside it.
            found.positions.add(p);
            posIndex.put(p, found);
        }

        // This must run after the positions are added, because the award is based on the new size.
        awardGrowthPoints(level, found);
        m_77762_();
    }

    /**
     * Growth Points: when a network's structure cache grows past its historical peak, award
     * the increment to every member. Regaining an earlier size doesn't re-award points.
     */
    private void awardGrowthPoints(ServerLevel level, RootNetwork net) {
        int size = net.size();
        // Example: with a peak of 100, growing to 105 awards 5. Shrinking to 90 and growing back
        // to 105 awards nothing.
        if (size <= net.getPeakSize()) {
            return;
        }
        int gained = size - net.getPeakSize();
        net.setPeakSize(size);
        net.addUpgradePointsToAllMembers(gained);

        Component message = Component.m_237113_("Your roots deepen. +" + gained + " Growth Point"
                + (gained == 1 ? "" : "s") + ".").m_130940_(ChatFormatting.LIGHT_PURPLE);
        for (UUID memberId : net.getMembers()) {
            ServerPlayer member = level.m_7654_().m_6846_().m_11259_(memberId);
            if (member != null) {
                member.m_5661_(message, true);
            }
        }
        // Offline members get no action bar message.
    }

    // ───── Log removal ─────

    /**
     * Called when any log is broken. If it was the Heart, the whole network dissolves.
     * Otherwise it is removed from the cache and any now-disconnected remainder is dropped
     * from the network.
     */
    public void onLogRemoved(BlockPos pos, Player breaker) {
        long packed = pos.m_121878_();
        RootNetwork net = posIndex.get(packed);
        if (net == null) {
            return; // not a claimed log
        }

        if (packed == net.getHeart()) {
            // The Heart is lost: the forest withers at once. Structure is left in place.
            dissolveNetwork(net);
            // breaker may be null when the log is not broken by a player.
            if (breaker != null) {
                breaker.m_5661_(
                        Component.m_237113_("The Heart of the Forest is destroyed. Its roots wither.")
                                .m_130940_(ChatFormatting.DARK_RED), true);
            }
            m_77762_();
            return;
        }

        // Remove the block before pruning; otherwise the connectivity search would still pass
        // through it.
        posIndex.remove(packed);
        net.positions.remove(packed);
        pruneDisconnected(net);
        m_77762_();
    }

    /**
     * Only positions held in the network's cache are unindexed. Blocks and the Heart block entity
     * are left untouched.
     */
    private void dissolveNetwork(RootNetwork net) {
        LongIterator it = net.positions.iterator();
        while (it.hasNext()) {
            posIndex.remove(it.nextLong());
        }
        networks.remove(net.getId());
    }

    /**
     * After removing a log, flood-fill from the Heart through the remaining cache. Any
     * positions NOT reached are disconnected and are removed from the network.
     */
    private void pruneDisconnected(RootNetwork net) {
        // Pre-sized to the cache, since at most every cached position is reached.
        LongOpenHashSet reached = new LongOpenHashSet(net.positions.size());
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        long heart = net.getHeart();
        reached.add(heart);
        queue.enqueue(heart);

        while (!queue.isEmpty()) {
            long current = queue.dequeueLong();
            int cx = BlockPos.m_121983_(current), cy = BlockPos.m_122008_(current), cz = BlockPos.m_122015_(current);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        long neighbor = BlockPos.m_121882_(cx + dx, cy + dy, cz + dz);
                        // add returns false for positions already reached, so it doubles as the
                        // visited check.
                        if (net.positions.contains(neighbor) && reached.add(neighbor)) {
                            queue.enqueue(neighbor);
                        }
                    }
                }
            }
        }

        // Equal sizes mean every cached position was reached from the Heart.
        if (reached.size() == net.positions.size()) {
            return; // everything still connected to the Heart
        }

        // Drop the unreached remainder from the network and the index.
        LongIterator it = net.positions.iterator();
        while (it.hasNext()) {
            long p = it.nextLong();
            if (!reached.contains(p)) {
                posIndex.remove(p);
                // Removing through the iterator allows deletion during iteration. Pruned logs do
                // not lower the peak size, so regrowing them earns nothing.
                it.remove();
            }
        }
    }

    // ───── Persistence ─────

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (RootNetwork net : networks.values()) {
            list.add(net.toNbt());
        }
        tag.m_128365_("Networks", list);
        return tag;
    }

    public static ForestManager load(CompoundTag tag) {
        ForestManager fm = new ForestManager();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Networks", 10);
        for (int i = 0; i < list.size(); i++) {
            RootNetwork net = RootNetwork.fromNbt(list.m_128728_(i));
            fm.networks.put(net.getId(), net);
            // The index is not saved. It is rebuilt from each network's positions.
            LongIterator it = net.positions.iterator();
            while (it.hasNext()) {
                fm.posIndex.put(it.nextLong(), net);
            }
        }
        return fm;
    }
}
