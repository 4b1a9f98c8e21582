package dev.torveza.druidcraft.awaken;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps an awakened mob with its owner: in FOLLOW it moves toward the
 * owner and teleports next to them when too far away; in STAY it holds
 * the mob still. The owner is read from {@link AwakenedData}.
 *
 * <p>Added at priority 2.</p>
 */
public class AwakenedFollowGoal extends Goal {

	private static final double STOP_DISTANCE = 3.0D;
	/**
	 * Squared value, about 3.67 blocks. Starting farther out than STOP_DISTANCE (3 blocks, 9
	 * squared) keeps the goal from flickering on and off at the edge.
	 */
	private static final double START_DISTANCE_SQ = 13.5D;
	/**
	 * Compared squared: 14 * 14 = 196.
	 */
	private static final double TELEPORT_DISTANCE = 14.0D;

	// constant-velocity steering speeds for floating and ground mobs
	private static final double FLOAT_FOLLOW_SPEED = 0.13D;
	private static final double GROUND_FOLLOW_SPEED = 0.20D;
	/**
	 * Ticks between teleport range checks.
	 */
	private static final int RECALC_INTERVAL = 10;

	private final PathfinderMob mob;
	@Nullable
	private Player owner;
	private int recalcTicks;

	public AwakenedFollowGoal(PathfinderMob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	/**
	 * Attaches this goal so the mob begins following the awakener.
	 */
	public static void addTo(PathfinderMob mob) {
		mob.f_21345_.m_25352_(2, new AwakenedFollowGoal(mob));
	}

	/**
	 * Start: in STAY always; in FOLLOW when the owner is in the mob's
	 * level, not a spectator, and at least {@link #START_DISTANCE_SQ}
	 * (squared distance) away.
	 */
	@Override
	public boolean m_8036_() {
		AwakenState state = AwakenedData.getState(this.mob);
		// owner stays null in STAY; tick returns before using it.
		if (state == AwakenState.STAY) return true; // tick() holds the mob still
		if (state != AwakenState.FOLLOW) return false;
		// Looked up in the mob's own level only, so an owner in another dimension is not found and
		// the goal does not start.
		Player found = this.findOwner();
		if (found == null || found.m_5833_()) return false;
		if (this.mob.m_20280_(found) < START_DISTANCE_SQ) return false;
		// owner is set only here, when starting in FOLLOW.
		this.owner = found;
		return true;
	}

	/**
	 * Continue: in STAY always; in FOLLOW while the owner is alive, in the
	 * mob's level, not a spectator, and farther than {@link #STOP_DISTANCE}.
	 */
	@Override
	public boolean m_8045_() {
		AwakenState state = AwakenedData.getState(this.mob);
		if (state == AwakenState.STAY) return true;
		if (state != AwakenState.FOLLOW) return false;
		// A goal started in STAY that switches to FOLLOW has no owner and ends here, then restarts
		// through the start check, which finds the owner.
		if (this.owner == null || !this.owner.m_6084_() || this.owner.m_5833_()
				|| this.owner.m_9236_() != this.mob.m_9236_()) return false;
		// Ends once within 3 blocks, i.e. 9 squared.
		return this.mob.m_20280_(this.owner) > STOP_DISTANCE * STOP_DISTANCE;
	}

	@Override
	public void m_8056_() {
		// Zero makes the first tick decrement to -1 and run the teleport check at once.
		this.recalcTicks = 0;
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8041_() {
		this.owner = null;
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		// STAY: stop navigation and zero horizontal motion every tick,
		// keeping vertical motion
		if (AwakenedData.getState(this.mob) == AwakenState.STAY) {
			this.mob.m_21573_().m_26573_();
			this.mob.m_20334_(0, this.mob.m_20184_().f_82480_, 0);
			return;
		}

		if (this.owner == null) return;

		this.mob.m_21563_().m_24960_(this.owner, 10.0F, this.mob.m_8132_());

		// every RECALC_INTERVAL ticks, teleport to the owner if out of range
		if (--this.recalcTicks <= 0) {
			this.recalcTicks = RECALC_INTERVAL;
			if (this.mob.m_20280_(this.owner) >= TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
				this.tryTeleportToOwner();
				// Steering is skipped for this tick even if no safe spot was found.
				return;
			}
		}

		// mobs without gravity are pushed straight at the owner; others
		// only horizontally
		if (this.mob.m_20068_()) {
			this.steerDirectlyToward(this.owner);
		} else {
			this.steerGroundTowardOwner(this.owner);
		}
	}

	/**
	 * Sets the mob's velocity straight toward a point half a block above
	 * the player's feet and turns it to face the player.
	 */
	private void steerDirectlyToward(Player target) {
		double dx = target.m_20185_() - this.mob.m_20185_();
		double dy = (target.m_20186_() + 0.5D) - this.mob.m_20186_();
		double dz = target.m_20189_() - this.mob.m_20189_();
		double distSq = dx * dx + dy * dy + dz * dz;
		// Within half a block (0.25 squared) no velocity is set, which also avoids dividing by a
		// near-zero distance.
		if (distSq < 0.25D) return; // already at the player

		double dist = Math.sqrt(distSq);
		// Normalizing gives a constant speed regardless of distance. E.g. offset (3, 0, 4) has
		// distance 5, giving velocity (0.078, 0, 0.104).
		this.mob.m_20334_(
				dx / dist * FLOAT_FOLLOW_SPEED,
				dy / dist * FLOAT_FOLLOW_SPEED,
				dz / dist * FLOAT_FOLLOW_SPEED);
		this.mob.m_146922_((float) (-Mth.m_14136_(dx, dz) * (180D / Math.PI)));
	}

	/**
	 * Sets the mob's horizontal velocity toward the player, keeping its
	 * vertical velocity, and turns it to face the player.
	 */
	private void steerGroundTowardOwner(Player target) {
		double dx = target.m_20185_() - this.mob.m_20185_();
		double dz = target.m_20189_() - this.mob.m_20189_();
		double distSq = dx * dx + dz * dz;
		// Same half-block dead zone, measured horizontally only, so height differences are
		// ignored.
		if (distSq < 0.25D) return;

		double dist = Math.sqrt(distSq);
		this.mob.m_20334_(
				dx / dist * GROUND_FOLLOW_SPEED,
				this.mob.m_20184_().f_82480_,
				dz / dist * GROUND_FOLLOW_SPEED);
		this.mob.m_146922_((float) (-Mth.m_14136_(dx, dz) * (180D / Math.PI)));
	}

	/**
	 * Resolve the entity's owner via the UUID stored in
	 * {@link AwakenedData#getOwner}. Returns {@code null} if the tag
	 * wasn't set or the player isn't in the mob's level.
	 */
	@Nullable
	private Player findOwner() {
		UUID ownerId = AwakenedData.getOwner(this.mob);
		if (ownerId == null) return null;
		return this.mob.m_9236_().m_46003_(ownerId);
	}

	/**
	 * Teleports the mob to a random safe spot within 3 blocks of the
	 * owner, giving up after 10 tries. Server side only.
	 */
	private void tryTeleportToOwner() {
		if (!(this.mob.m_9236_() instanceof ServerLevel)) return;
		Level level = this.mob.m_9236_();
		BlockPos ownerPos = this.owner.m_20183_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int attempt = 0; attempt < 10; attempt++) {
			// Each axis offset is the draw minus 3, centering the range on the owner's column; the
			// owner's own height is used.
			int dx = this.mob.m_217043_().m_188503_(7) - 3;
			int dz = this.mob.m_217043_().m_188503_(7) - 3;
			cursor.m_122178_(ownerPos.m_123341_() + dx, ownerPos.m_123342_(), ownerPos.m_123343_() + dz);
			if (this.isSafeTeleportSpot(level, cursor)) {
				this.mob.m_7678_(cursor.m_123341_() + 0.5D, cursor.m_123342_(), cursor.m_123343_() + 0.5D,
						this.mob.m_146908_(), this.mob.m_146909_());
				// Clears the old path, which led from the previous position.
				this.mob.m_21573_().m_26573_();
				return;
			}
		}
	}

	/**
	 * A spot is safe when the block below is not one of two excluded
	 * blocks, has a sturdy top face, and the spot and the block above
	 * it have no collision shape.
	 */
	private boolean isSafeTeleportSpot(Level level, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		if (level.m_8055_(below).m_60713_(Blocks.f_49991_)
				|| level.m_8055_(below).m_60713_(Blocks.f_50083_)) return false;
		// The block below must have a sturdy top face to stand on; the spot and the block above
		// must have no collision shape, giving two clear blocks of headroom.
		if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
		return level.m_8055_(pos).m_60812_(level, pos).m_83281_()
				&& level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_();
	}
}
