// Stand-in for Minecraft's UniformInt (the real game can't be had here): an int uniformly in a closed range.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;

    private UniformInt(int min, int max) { this.min = min; this.max = max; }

    public static UniformInt m_146622_(int min, int max) {
        if (max < min) throw new IllegalArgumentException("Max must be at least min, min_inclusive: " + min + ", max_inclusive: " + max);
        return new UniformInt(min, max);
    }

    @Override public int m_214085_(RandomSource random) { return min + random.m_188503_(max - min + 1); }
    @Override public int m_142739_() { return min; }
    @Override public int m_142737_() { return max; }
    @Override public String toString() { return "[" + min + "-" + max + "]"; }
}
