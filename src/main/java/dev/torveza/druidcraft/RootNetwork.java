package dev.torveza.druidcraft;

import dev.torveza.druidcraft.upgrade.UpgradeType;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * A persistent root network: the rooted cells it covers, which one is
 * the heart, who owns it, its <em>members</em>, and each member's
 * upgrade tree. Upgrade <em>points</em> are per-member: every member
 * levels their own tree with their own spend.
 */
public class RootNetwork {

	/**
	 * Heart and owner are fixed at construction; fromNbt goes through the same constructor, so
	 * both are always set.
	 */
	private final UUID id;
	private final UUID owner;
	private final long heart;
	/**
	 * Package code may add or remove cells directly; peakSize is not updated from here, so callers
	 * raise it through setPeakSize.
	 */
	final LongOpenHashSet positions = new LongOpenHashSet();
	// members only ever accumulate; the owner is added on creation
	private final Set<UUID> members = new LinkedHashSet<>();
	private int peakSize;

	private static class MemberProgress {
		int points = 0;
		final Map<UpgradeType, Integer> levels = new EnumMap<>(UpgradeType.class);
	}
	private final Map<UUID, MemberProgress> progress = new HashMap<>();

	public RootNetwork(UUID id, UUID owner, long heart) {
		this.id = id;
		this.owner = owner;
		this.heart = heart;
		// The heart is always one of the covered cells; fromNbt re-adds it after loading.
		positions.add(heart);
		// A new network starts with a peak of 1, the heart alone.
		peakSize = positions.size();
		members.add(owner);
	}

	public UUID getId() { return id; }
	public UUID getOwner() { return owner; }
	public long getHeart() { return heart; }
	public int size() { return positions.size(); }

	public boolean isMember(UUID player) { return members.contains(player); }
	public Set<UUID> getMembers() {
		return Collections.unmodifiableSet(members);
	}
	void addMember(UUID player) { members.add(player); }

	/** Largest size the network has ever reached. */
	public int getPeakSize() { return peakSize; }
	void setPeakSize(int peakSize) { this.peakSize = peakSize; }

	private MemberProgress progressFor(UUID player) {
		// Progress entries are created lazily; the read-only getters use get() so a lookup never
		// adds one.
		return progress.computeIfAbsent(player, p -> new MemberProgress());
	}

	public int getUpgradePoints(UUID player) {
		MemberProgress p = progress.get(player);
		return p == null ? 0 : p.points;
	}

	/** Grants the same number of points to every member's own tree. */
	void addUpgradePointsToAllMembers(int amount) {
		// Zero or negative grants are ignored, so this never takes points away.
		if (amount <= 0) return;
		// Only current members are credited; a player who joins later starts at 0 and gets none of
		// the earlier grants.
		for (UUID member : members) progressFor(member).points += amount;
	}

	public int getLevel(UUID player, UpgradeType type) {
		MemberProgress p = progress.get(player);
		return p == null ? 0 : p.levels.getOrDefault(type, 0);
	}

	/** The Root Vortex unlock: the VORTEX upgrade must be at level 1 or higher. */
	public boolean hasVortexUnlocked(UUID player) {
		return getLevel(player, UpgradeType.VORTEX) >= 1;
	}

	/** Spend points from a player's tree for the next level in a line.
	 * @return true if the purchase went through. */
	public boolean purchase(UUID player, UpgradeType type) {
		// The price depends on the current level, e.g. buying level 1 costs costFor(0).
		MemberProgress p = progressFor(player);
		int level = p.levels.getOrDefault(type, 0);
		// Levels never pass maxLevel through this path; at the cap the call refuses without
		// touching points.
		if (level >= type.maxLevel) return false;
		int cost = type.costFor(level);
		if (p.points < cost) return false;
		p.points -= cost;
		p.levels.put(type, level + 1);
		return true;
	}

	public CompoundTag toNbt() {
		CompoundTag tag = new CompoundTag();
		tag.m_128362_("Id", id);
		tag.m_128362_("Owner", owner);
		tag.m_128356_("Heart", heart);
		tag.m_128388_("Positions", positions.toLongArray());
		tag.m_128405_("PeakSize", peakSize);
		ListTag memberList = new ListTag();
		// Members go out in insertion order, which the LinkedHashSet keeps again on load.
		for (UUID member : members) {
			CompoundTag m = new CompoundTag();
			m.m_128362_("Id", member);
			memberList.add(m);
		}
		tag.m_128365_("Members", memberList);
		ListTag playerList = new ListTag();
		// Every player with a progress entry is saved, member or not.
		for (Map.Entry<UUID, MemberProgress> e : progress.entrySet()) {
			CompoundTag p = new CompoundTag();
			p.m_128362_("Player", e.getKey());
			p.m_128405_("Points", e.getValue().points);
			CompoundTag levels = new CompoundTag();
			for (Map.Entry<UpgradeType, Integer> lvl : e.getValue().levels.entrySet()) {
				// Zero levels are left out; on load an absent level reads as 0, so the round trip
				// is unchanged.
				if (lvl.getValue() != 0) levels.m_128405_(lvl.getKey().name(), lvl.getValue());
			}
			p.m_128365_("Levels", levels);
			playerList.add(p);
		}
		tag.m_128365_("Progress", playerList);
		return tag;
	}

	public static RootNetwork fromNbt(CompoundTag tag) {
		RootNetwork net = new RootNetwork(
				tag.m_128342_("Id"), tag.m_128342_("Owner"), tag.m_128454_("Heart"));
		// Drop the heart the constructor added, then put it back after the saved cells, so a save
		// without it still covers the heart.
		net.positions.clear();
		for (long pos : tag.m_128467_("Positions")) net.positions.add(pos);
		net.positions.add(net.heart);
		// With no saved list, the owner-only set from the constructor stands.
		if (tag.m_128425_("Members", 9)) {
			net.members.clear();
			ListTag memberList = tag.m_128437_("Members", 10);
			for (int i = 0; i < memberList.size(); i++) {
				net.members.add(memberList.m_128728_(i).m_128342_("Id"));
			}
			// an empty saved list falls back to the owner alone
			if (net.members.isEmpty()) net.members.add(net.owner);
		}
		// The per-player layout wins; the legacy keys are read only when it is absent.
		if (tag.m_128425_("Progress", 9)) {
			ListTag playerList = tag.m_128437_("Progress", 10);
			for (int i = 0; i < playerList.size(); i++) {
				CompoundTag p = playerList.m_128728_(i);
				MemberProgress mp = net.progressFor(p.m_128342_("Player"));
				mp.points = p.m_128451_("Points");
				CompoundTag levels = p.m_128469_("Levels");
				// Only names of current UpgradeType constants are read; any other saved level name
				// is dropped.
				for (UpgradeType type : UpgradeType.values()) {
					if (levels.m_128441_(type.name())) {
						mp.levels.put(type, levels.m_128451_(type.name()));
					}
				}
			}
		} else if (tag.m_128441_("UpgradePoints")) {
			// older save layout kept one tree on the network; it goes to the owner
			MemberProgress mp = net.progressFor(net.owner);
			mp.points = tag.m_128451_("UpgradePoints");
			CompoundTag levels = tag.m_128469_("UpgradeLevels");
			for (UpgradeType type : UpgradeType.values()) {
				if (levels.m_128441_(type.name())) {
					mp.levels.put(type, levels.m_128451_(type.name()));
				}
			}
		}
		// the peak is never below the current size, even without a saved value
		int savedPeak = tag.m_128441_("PeakSize") ? tag.m_128451_("PeakSize") : net.positions.size();
		// For example, a saved peak of 5 with 8 loaded cells gives 8.
		net.peakSize = Math.max(savedPeak, net.positions.size());
		return net;
	}

}
