package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;

import java.util.EnumSet;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Nem-infused sheep behavior: the eat-block and random-stroll goals are
 * replaced by a slow float that drifts around the point where the goal
 * started, with a gentle sinusoidal bob and occasional ambient particles.
 * <p>
 * The goal doesn't run while the sheep is STAY'd; {@link #applyStayBob} keeps it bobbing in place instead.
 */
public class NemFloatGoal extends Goal {

    /** How far from the anchor point a drift target may lie on each horizontal axis. */
    private static final double DRIFT_RADIUS = 3.5;
    /**
     * Blocks per tick. The float never moves faster than this toward its target.
     */
    private static final double MAX_SPEED = 0.05;
    /** Ticks between ambient swirl particles. */
    private static final int PARTICLE_INTERVAL = 30;
    /** Sinusoidal bob peak (blocks/tick) and its cycle in radians/tick. */
    private static final double BOB_AMPLITUDE = 0.05;
    /**
     * 0.035 rad/tick gives a full bob about every 180 ticks.
     */
    private static final double BOB_FREQUENCY = 0.035;

    private final Sheep sheep;
    private double anchorX;
    private double anchorY;
    private double anchorZ;
    private double targetX;
    private double targetY;
    private double targetZ;
    private int retargetTicks;
    private int particleTimer;

    public NemFloatGoal(Sheep sheep) {
        this.sheep = sheep;
        // Only the MOVE flag, so look and other non-movement goals still run alongside.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    /** Swap a freshly-infused sheep's stroll + eat goals for the float. */
    public static void addTo(Sheep sheep) {
        // Matches by instanceof, so subclasses of those goals are removed too.
        sheep.f_21345_.m_262460_(goal ->
                goal instanceof EatBlockGoal || goal instanceof WaterAvoidingRandomStrollGoal);
        // Priority 5.
        sheep.f_21345_.m_25352_(5, new NemFloatGoal(sheep));
    }

    /** Re-adds the float to a sheep whose persistent data marks it as infused. */
    public static void reattachIfNeeded(Entity entity) {
        // Goals are not saved with the entity, so the float is rebuilt from the persistent flag.
        if (entity instanceof Sheep sheep && NemInfusionData.isInfused(sheep)) {
            addTo(sheep);
        }
    }

    /** Only floats when not STAY'd. */
    @Override
    public boolean m_8036_() {
        return AwakenedData.getState(sheep) != AwakenState.STAY;
    }

    @Override
    public boolean m_8045_() {
        // The same STAY check, so switching to STAY stops a float already running.
        return m_8036_();
    }

    @Override
    public boolean m_6767_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // The anchor is fixed when the goal starts. Each restart, for example after STAY,
        // re-anchors at the sheep's current position.
        anchorX = sheep.m_20185_();
        anchorY = sheep.m_20186_();
        anchorZ = sheep.m_20189_();
        pickNewTarget();
    }

    @Override
    public void m_8037_() {
        emitAmbientSwirl();
        // Retargets on a timer even when the target was never reached.
        if (--retargetTicks <= 0) {
            pickNewTarget();
        }

        double dx = targetX - sheep.m_20185_();
        double dy = targetY - sheep.m_20186_();
        double dz = targetZ - sheep.m_20189_();
        double distSq = dx * dx + dy * dy + dz * dz;
        // 0.25 is 0.5 squared, so the target counts as reached within half a block.
        if (distSq < 0.25) {
            pickNewTarget();
            return;
        }

        // Ease in near the target so the float settles rather than bouncing off it.
        double dist = Math.sqrt(distSq);
        // Example: at 1 block away the speed is 0.04. From 1.25 blocks out it is capped at 0.05.
        double speed = Math.min(MAX_SPEED, dist * 0.04);
        // Adding the entity id offsets the phase, so sheep don't bob in unison.
        double bob = Math.sin((sheep.f_19797_ + sheep.m_19879_()) * BOB_FREQUENCY) * BOB_AMPLITUDE;
        sheep.m_20334_(dx / dist * speed, dy / dist * speed + bob, dz / dist * speed);
        // Face the direction of travel. Example: dx=0, dz=1 gives yaw 0.
        sheep.m_146922_((float) (-Mth.m_14136_(dx, dz) * (180.0 / Math.PI)));
    }

    /**
     * The idle half of NemFloatGoal: while STAY'd a sheep hovers in place with
     * the sinusoidal bob and no wandering, keeping its horizontal motion.
     */
    public static void applyStayBob(Sheep sheep) {
        // Same phase formula as the float, so the bob stays continuous when switching to or from
        // STAY.
        double bob = Math.sin((sheep.f_19797_ + sheep.m_19879_()) * BOB_FREQUENCY) * BOB_AMPLITUDE;
        Vec3 motion = sheep.m_20184_();
        sheep.m_20334_(motion.f_82479_, bob, motion.f_82481_);
    }

    private void pickNewTarget() {
        RandomSource random = sheep.m_217043_();
        // Target is within ±3.5 on x and z, and 0.5–2.5 blocks above the anchor.
        targetX = anchorX + (random.m_188500_() - 0.5) * DRIFT_RADIUS * 2.0;
        targetY = anchorY + 0.5 + random.m_188500_() * 2.0;
        targetZ = anchorZ + (random.m_188500_() - 0.5) * DRIFT_RADIUS * 2.0;
        // 60–139 ticks before a forced retarget.
        retargetTicks = 60 + random.m_188503_(80);
    }

    /** Occasional faint pale-blue dust particle around the sheep. */
    private void emitAmbientSwirl() {
        // One particle every 30 goal ticks. The timer only advances while the goal runs.
        if (++particleTimer < PARTICLE_INTERVAL) return;
        particleTimer = 0;
        // Particles are sent only from the server level. Elsewhere, nothing is emitted.
        if (!(sheep.m_9236_() instanceof ServerLevel level)) return;
        RandomSource random = sheep.m_217043_();
        DustParticleOptions tint = new DustParticleOptions(
            new Vector3f(0.75f, 0.88f, 0.95f), 1.0f);
        // Spread within the sheep's bounding width and height.
        double px = sheep.m_20185_() + (random.m_188500_() - 0.5) * sheep.m_20205_();
        double py = sheep.m_20186_() + random.m_188500_() * sheep.m_20206_();
        double pz = sheep.m_20189_() + (random.m_188500_() - 0.5) * sheep.m_20205_();
        level.m_8767_(tint, px, py, pz, 0, 0.0, 0.02, 0.0, 1.0);
    }
}
