// Stand-in for Minecraft's RandomSource (the real game can't be had here): a seeded java.util.Random underneath.
package net.minecraft.util;

import java.util.Random;

/**
 * Each source wraps java.util.Random; Minecraft's interface also offers forking and Gaussian
 * draws.
 */
public interface RandomSource {
    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { random = new Random(seed); }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
    }
}
