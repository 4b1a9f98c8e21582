package dev.torveza.druidcraft.awaken;

import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.task.AwakenedTasks;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Shared helpers for awakening entities and cycling their awaken state.
 */
public final class Awaken {

	private Awaken() {}

	/**
	 * Make {@code entity} awakened to {@code owner} with default FOLLOW
	 * behavior, add the follow goal if it's a pathfinder mob, and push
	 * a sync packet.
	 */
	public static void awaken(Entity entity, UUID owner) {
		// The data is written before the goal is added and the sync is sent, so the goal's first
		// check already sees FOLLOW and the owner.
		AwakenedData.awaken(entity, owner);
		if (entity instanceof PathfinderMob mob) {
			AwakenedFollowGoal.addTo(mob);
		}
		DruidcraftNetworking.sendAwakenSync(entity);
	}

	/**
	 * Re-adds the follow goal to an awakened pathfinder mob. No-op for
	 * non-mobs and unawakened mobs.
	 */
	public static void reattachGoalIfNeeded(Entity entity) {
		if (entity instanceof PathfinderMob mob && AwakenedData.isAwakened(entity)) {
			AwakenedFollowGoal.addTo(mob);
		}
	}

	/**
	 * Cycle an already-awakened entity through FOLLOW → WANDER → STAY
	 * (TASK goes back to FOLLOW). Updates state, stops the nav, zeroes
	 * horizontal velocity, plays a sound, action-bars the new state and
	 * syncs to tracking clients.
	 *
	 * @return {@code true} if {@code target} is awakened and was toggled.
	 */
	public static boolean tryToggle(ServerPlayer player, LivingEntity target) {
		if (!AwakenedData.isAwakened(target)) return false;
		AwakenState current = AwakenedData.getState(target);
		AwakenState next = switch (current) {
			case FOLLOW -> AwakenState.WANDER;
			case WANDER -> AwakenState.STAY;
			case STAY, TASK -> AwakenState.FOLLOW;
		};
		// leaving TASK tears the running task down
		if (current == AwakenState.TASK) AwakenedTasks.cancel(target);
		AwakenedData.setState(target, next);
		// Clears any running path so the mob does not keep walking under the new state.
		if (target instanceof PathfinderMob mob) mob.m_21573_().m_26573_();
		// kill any residual horizontal velocity so the mob doesn't coast;
		// preserve vertical so a falling mob keeps falling
		target.m_20334_(0.0, target.m_20184_().f_82480_, 0.0);
		String msg = switch (next) {
			case FOLLOW -> "It rises to follow you.";
			case WANDER -> "It relaxes, free to wander.";
			case STAY -> "It settles in place.";
			// next is never TASK here; the case exists because a switch expression over the enum
			// must cover every constant.
			case TASK -> "";
		};
		player.m_5661_(Component.m_237113_(msg).m_130940_(ChatFormatting.GREEN), true);
		// Each state has its own pitch, so the sound alone tells the states apart.
		float pitch = switch (next) {
			case FOLLOW -> 1.3F;
			case WANDER -> 1.05F;
			case STAY -> 0.8F;
			case TASK -> 1.0F;
		};
		target.m_9236_().m_5594_(null, target.m_20183_(),
				SoundEvents.f_144243_, SoundSource.NEUTRAL, 1.0F, pitch);
		// Sync is last so it follows the state already written.
		DruidcraftNetworking.sendAwakenSync(target);
		return true;
	}
}
