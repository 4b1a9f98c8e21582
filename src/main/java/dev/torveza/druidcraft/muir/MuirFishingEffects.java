package dev.torveza.druidcraft.muir;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.material.FluidState;

/**
 * Purely cosmetic bobber effects for Essence of Muir: while a player's hook sits in the fluid,
 * occasionally spawns a pair of small ripple particles and a single bubble at the hook.
 */
public final class MuirFishingEffects {

    private static final float RIPPLE_CHANCE_PER_TICK = 0.12F;
    private static final float BUBBLE_CHANCE_PER_TICK = 0.06F;

    private MuirFishingEffects() {
    }

    /**
     * Call once per server tick per player (cheap early-outs cover everything when not fishing-in-fluid).
     */
    public static void tick(ServerPlayer player) {
        FishingHook hook = player.f_36083_;
        // Cheap checks come first, so the fluid lookup below runs only for a live hook that passes
        // both checks.
        if (hook == null || !hook.m_6084_() || !hook.m_37166_()) return;
        if (!(hook.m_9236_() instanceof ServerLevel level)) return;
        FluidState fs = level.m_6425_(hook.m_20183_());
        // Compared by fluid identity, so source and flowing Essence both count and any other fluid
        // gets no effects.
        if (fs.m_76152_() != DruidcraftFluids.ESSENCE_OF_MUIR.get()
                && fs.m_76152_() != DruidcraftFluids.ESSENCE_OF_MUIR_FLOWING.get()) {
            return;
        }

        RandomSource random = level.m_213780_();
        double hx = hook.m_20185_(), hy = hook.m_20186_(), hz = hook.m_20189_();

        // At 20 ticks a second, 0.12 per tick averages about 2.4 ripple pairs a second, and the
        // 0.06 bubble chance about 1.2 bubbles a second.
        if (random.m_188501_() < RIPPLE_CHANCE_PER_TICK) {
            // Two opposed particles moving tangentially on a small circle in XZ.
            float angle = random.m_188501_() * (float) Math.PI * 2.0F;
            float r = 0.04F;
            // The velocity (dz, -dx) is perpendicular to the offset (dx, dz), which makes the
            // motion tangential. The second particle gets the negated velocity, at speed 0.04
            // either way.
            float dx = Mth.m_14031_(angle) * r;
            float dz = Mth.m_14089_(angle) * r;
            level.m_8767_(ParticleTypes.f_123816_, hx, hy, hz, 0, dz, 0.01, -dx, 1.0);
            level.m_8767_(ParticleTypes.f_123816_, hx, hy, hz, 0, -dz, 0.01, dx, 1.0);
        }

        if (random.m_188501_() < BUBBLE_CHANCE_PER_TICK) {
            // A single bubble just below the hook.
            level.m_8767_(ParticleTypes.f_123795_, hx, hy - 0.1, hz, 1, 0.0, 0.1, 0.0, 0.0);
        }
    }
}
