package dev.torveza.druidcraft.ritual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * Holds rituals that wait for a qualifying entity to enter the canvas. While
 * nothing qualifies, the canvas shows an idle shimmer and the ritual is
 * dropped once it is no longer valid.
 *
 * <p>When an entity within 1.5 blocks of the center passes the qualifier, it
 * is pulled toward the center block and held there while the swirl counts
 * down; after that the capture callback runs. If the entity dies or is
 * removed during the swirl, the hold is cleared and the search starts again.
 */
public class RitualCaptureManager {

    @FunctionalInterface
    public interface Qualifier extends BiPredicate<ServerLevel, Entity> {}

    @FunctionalInterface
    public interface OnCapturedWithEntity {
        void accept(ServerLevel level, BlockPos center, Entity captured);
    }

    // Length of the capture swirl in ticks.
    private static final int SWIRL_TICKS = 200;
    private static final double ZONE_RADIUS = 1.5;

    private static final class Awaiting {
        final ServerLevel level;
        final BlockPos center;
        final RitualShape shape;
        final Qualifier qualifier;
        final OnCapturedWithEntity onCaptured;
        final BooleanSupplier stillValid;
        Entity capturing;
        int swirlTicks;

        Awaiting(ServerLevel level, BlockPos center, RitualShape shape,
                 Qualifier qualifier, OnCapturedWithEntity onCaptured,
                 BooleanSupplier stillValid) {
            this.level = level;
            this.center = center;
            this.shape = shape;
            this.qualifier = qualifier;
            this.onCaptured = onCaptured;
            this.stillValid = stillValid;
        }
    }

    /**
     * Entries are kept in insertion order and never deduplicated, so two beginAwaiting calls for
     * the same center give two independent entries.
     */
    private final List<Awaiting> awaiting = new ArrayList<>();

    public void beginAwaiting(ServerLevel level, BlockPos center, RitualShape shape,
                              Qualifier qualifier, OnCapturedWithEntity onCaptured,
                              BooleanSupplier stillValid) {
        awaiting.add(new Awaiting(level, center, shape, qualifier, onCaptured, stillValid));
    }

    /**
     * Only entries registered with this exact level instance are advanced. Removal goes through
     * the iterator so the list can shrink while it is walked.
     */
    public void tick(ServerLevel level) {
        Iterator<Awaiting> it = awaiting.iterator();
        while (it.hasNext()) {
            Awaiting a = it.next();
            if (a.level != level) continue;

            if (a.capturing == null) {
                // Validity is checked only while nothing is held. Once an entity is being held,
                // stillValid is not asked again until the hold ends.
                if (!a.stillValid.getAsBoolean()) {
                    it.remove();
                    continue;
                }
                // While nothing is in the zone the canvas sits idle. When
                // something qualifies, the capture swirl takes over.
                spawnIdleSwirl(level, a.center);
                // The idle shimmer is still emitted on the tick a qualifying entity is found.
                Entity found = findQualifying(level, a);
                if (found != null) {
                    a.capturing = found;
                    // Reset to 0 so a capture restarted after losing an entity runs the full
                    // SWIRL_TICKS again.
                    a.swirlTicks = 0;
                    announceCaptureStart(level, a.center, found);
                }
                // Holding starts on the next tick, not on the tick the entity is found.
                continue;
            }

            // Already capturing — re-check that it's still alive and present.
            if (!a.capturing.m_6084_() || a.capturing.m_213877_()) {
                // releaseHold does nothing, so this only clears the reference; swirlTicks is reset
                // when the next entity is found.
                releaseHold(a.capturing);
                a.capturing = null;
                continue;
            }

            // Hold it centripetally.
            holdAtCenter(a.center, a.capturing);

            // Particles for visible "swirl" feedback, for as long as the
            // swirl timer runs.
            spawnCaptureSwirl(level, a.center, a.shape, a.swirlTicks);

            // The increment comes after the particles, so the swirl sees 0 to 199. The final burst
            // at 199 and the callback therefore fall on the same tick, 200 ticks after capture
            // began.
            a.swirlTicks++;
            if (a.swirlTicks >= SWIRL_TICKS) {
                // Capture complete.
                it.remove();
                Entity subject = a.capturing;
                releaseHold(subject);
                a.onCaptured.accept(level, a.center, subject);
            }
        }
    }

    /**
     * Returns the first qualifying entity in the order the query gives, or null when none
     * qualifies.
     */
    private Entity findQualifying(ServerLevel level, Awaiting a) {
        AABB box = new AABB(a.center).m_82400_(ZONE_RADIUS);
        List<Entity> nearby = level.m_6249_((Entity) null, box,
                e -> a.qualifier.test(level, e));
        return nearby.isEmpty() ? null : nearby.get(0);
    }

    /**
     * Runs every tick while held and moves the entity a quarter of the remaining distance. For
     * example, 1.2 blocks off becomes 0.9, then 0.675; after n ticks 0.75^n remains, about 5.6%
     * after 10. The target Y is the block's base, not its middle.
     */
    private void holdAtCenter(BlockPos center, Entity captured) {
        if (captured instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
        double cx = center.m_123341_() + 0.5;
        double cy = center.m_123342_(); // on the center tile
        double cz = center.m_123343_() + 0.5;
        captured.m_6034_(captured.m_20185_() + (cx - captured.m_20185_()) * 0.25,
                captured.m_20186_() + (cy - captured.m_20186_()) * 0.25,
                captured.m_20189_() + (cz - captured.m_20189_()) * 0.25);
        captured.m_20334_(0, 0, 0);
        captured.f_19789_ = 0;
    }

    /** Releases the held entity. */
    private void releaseHold(Entity captured) {
        // Mob nav was stopped in holdAtCenter; the goal loop picks up again
        // automatically on the next pathfinding tick. Nothing to actively undo.
    }

    private void announceCaptureStart(ServerLevel level, BlockPos center, Entity captured) {
        level.m_5594_(null, center, SoundEvents.f_11868_, SoundSource.NEUTRAL, 1.0f, 1.1f);
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123809_,
                cx, center.m_123342_() + 0.5, cz,
                40, 0.8, 0.5, 0.8, 0.6);
        // Leaf wisps at the entity's position.
        level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                captured.m_20185_(), captured.m_20186_() + 0.2, captured.m_20189_(),
                16, 0.4, 0.2, 0.4, 0.05);
    }

    /**
     * Faint idle shimmer on the canvas while a ritual is ready but unoccupied.
     * Only emits on alternating ticks.
     */
    private void spawnIdleSwirl(ServerLevel level, BlockPos center) {
        // Skips odd game times, so at 41 nothing is emitted and at 42 three leaves are.
        if (level.m_46467_() % 2 != 0L) return;
        RandomSource r = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        for (int i = 0; i < 3; i++) {
            double angle = r.m_188500_() * Math.PI * 2;
            double radius = r.m_188500_() * 1.5;
            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    x, center.m_123342_() + 0.15, z,
                    0, 0.0, 0.06, 0.0, 1.0);
        }
    }

    private void spawnCaptureSwirl(ServerLevel level, BlockPos center, RitualShape shape, int ticksIn) {
        RandomSource r = level.m_213780_();
        // The last swirl tick (199) emits only the closing burst and returns before the dust and
        // rising particles.
        if (ticksIn >= SWIRL_TICKS - 1) {
            double cx = center.m_123341_() + 0.5;
            double cy = center.m_123342_() + 0.6;
            double cz = center.m_123343_() + 0.5;
            for (int i = 0; i < 40; i++) {
                double angle = r.m_188500_() * Math.PI * 2;
                double radius = r.m_188500_() * 2.5;
                double x = cx + Math.cos(angle) * radius;
                double z = cz + Math.sin(angle) * radius;
                level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                        x, cy, z,
                        0, 0.0, 0.5 + r.m_188500_() * 0.5, 0.0, 1.0);
            }
            level.m_8767_(ParticleTypes.f_123809_,
                    cx, cy, cz,
                    48, 0.8, 0.5, 0.8, 0.4);
            level.m_8767_(ParticleTypes.f_123810_,
                    cx, cy, cz,
                    16, 0.3, 0.6, 0.3, 0.05);
            return;
        }

        List<int[]> dustCells = shape.dustCells();
        for (int i = 0; i < 4; i++) {
            int[] cell = dustCells.get(r.m_188503_(dustCells.size()));
            // Shape cells are added to the center as given, with index 1 going to X and index 0 to
            // Z, so they are not shifted by 2 the way Ritual.DUST_CELLS is.
            double x = center.m_123341_() + cell[1] + 0.5;
            double z = center.m_123343_() + cell[0] + 0.5;
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    x, center.m_123342_() + 0.15, z,
                    0, 0.0, 0.15, 0.0, 1.0);
        }

        // Progress runs from 0 to 0.995, so the sparkle height rises from 0.3 to about 1.49. At
        // tick 100 it is 0.9.
        double progress = ticksIn / (double) SWIRL_TICKS;
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        double angle = r.m_188500_() * Math.PI * 2;
        double radius = 0.2 + r.m_188500_() * 0.7;
        double x = cx + Math.cos(angle) * radius;
        double z = cz + Math.sin(angle) * radius;
        level.m_8767_(ParticleTypes.f_123809_,
                x, center.m_123342_() + 0.3 + progress * 1.2, z,
                0, 0.0, 0.04, 0.0, 0.4);

        // Fires on ticks 0, 8, ..., 192, which is 25 leaves, and each rises faster than the last.
        // At tick 96 the upward value is 0.518.
        if (ticksIn % 8 == 0) {
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(),
                    cx, center.m_123342_() + 0.2, cz,
                    0, 0.0, 0.35 + progress * 0.35, 0.0, 1.0);
        }
    }
}
