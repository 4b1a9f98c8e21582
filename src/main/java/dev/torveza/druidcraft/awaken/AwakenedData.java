package dev.torveza.druidcraft.awaken;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * Shared "awakened" persistent-data helpers for awakened mobs.
 *
 * <p>Stored under a single root key in the entity's persistent data.</p>
 */
public final class AwakenedData {

	/**
	 * Changing this key or the tag names below leaves existing saved data unread.
	 */
	private static final String ROOT = "druidicdreams_awaken";
	private static final String TAG_AWAKENED = "Awakened";
	private static final String TAG_STATE = "State";
	private static final String TAG_OWNER = "Owner";

	private AwakenedData() {}

	/**
	 * @return {@code true} if {@code entity} has been awakened.
	 */
	public static boolean isAwakened(Entity entity) {
		// An entity that never had the root reads as not awakened.
		return root(entity, false).m_128471_(TAG_AWAKENED);
	}

	/**
	 * Marks {@code entity} awakened to {@code owner} and defaults its
	 * state to FOLLOW.
	 */
	public static void awaken(Entity entity, UUID owner) {
		// Awakening again overwrites the owner and resets the state to FOLLOW.
		CompoundTag tag = root(entity, true);
		tag.m_128379_(TAG_AWAKENED, true);
		tag.m_128359_(TAG_STATE, AwakenState.FOLLOW.name());
		tag.m_128362_(TAG_OWNER, owner);
	}

	/**
	 * @return the current state, or {@link AwakenState#FOLLOW} if unset.
	 */
	public static AwakenState getState(Entity entity) {
		CompoundTag tag = root(entity, false);
		// No stored state counts as FOLLOW, matching the default set by awaken.
		if (!tag.m_128441_(TAG_STATE)) return AwakenState.FOLLOW;
		try {
			return AwakenState.valueOf(tag.m_128461_(TAG_STATE));
		} catch (IllegalArgumentException unknownState) {
			// unknown state name: degrade to FOLLOW
			return AwakenState.FOLLOW;
		}
	}

	/**
	 * Writes the new state directly to NBT. The caller is responsible for
	 * syncing to the client (see
	 * {@link dev.torveza.druidcraft.network.DruidcraftNetworking#sendAwakenSync}).
	 */
	public static void setState(Entity entity, AwakenState state) {
		// Creates the root if needed, so this works even on an entity that was never awakened.
		root(entity, true).m_128359_(TAG_STATE, state.name());
	}

	/**
	 * The UUID of the player who awakened {@code entity}, or {@code null}
	 * if none is stored. Used by {@link AwakenedFollowGoal} to find the owner.
	 */
	@Nullable
	public static UUID getOwner(Entity entity) {
		CompoundTag tag = root(entity, false);
		return tag.m_128403_(TAG_OWNER) ? tag.m_128342_(TAG_OWNER) : null;
	}

	/**
	 * Fetches the nested root compound from the entity's persistent data,
	 * creating it first if asked to.
	 */
	private static CompoundTag root(Entity entity, boolean createIfMissing) {
		CompoundTag persistent = entity.getPersistentData();
		// Read paths pass false so they never add the root key to an entity.
		if (!persistent.m_128441_(ROOT) && createIfMissing) {
			persistent.m_128365_(ROOT, new CompoundTag());
		}
		// a missing ROOT comes back as an empty detached compound; callers
		// only read from it in that case
		return persistent.m_128469_(ROOT);
	}

}
