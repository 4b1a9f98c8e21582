// Stand-in for Minecraft's LongArrayTag (the real game can't be had here): a long array value.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] value;

    public LongArrayTag(long[] value) { this.value = value; }

    public long[] m_128851_() { return value; }
    @Override public byte m_7060_() { return 12; }
    @Override public Tag m_6426_() { return new LongArrayTag(value.clone()); }
    @Override public String m_7916_() { return toString(); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Prints elements as "1, 2"; the game prints "1L,2L", suffixed and unspaced.
     */
    @Override public String toString() { return "[L;" + Arrays.toString(value).replaceAll("[\\[\\]]", "") + "]"; }
}
