// Stand-in for Minecraft's RandomSource (the real game can't be had here): a seeded java.util.Random underneath.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    void m_188584_(long seed);
    int m_188502_();
    int m_188503_(int bound);
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    default int m_216332_(int min, int max) { return min + m_188503_(max - min + 1); }

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { random = new Random(seed); }

        public void m_188584_(long seed) { random.setSeed(seed); }
        public int m_188502_() { return random.nextInt(); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
