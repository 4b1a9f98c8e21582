// Stand-in for Minecraft's StringTag (the real game can't be had here): one string value.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = java.util.Objects.requireNonNull(value); }

    public static StringTag m_129297_(String value) { return new StringTag(value); }
    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always quotes with double quotes; the game switches to single quotes for text that holds a
     * double quote but no single one.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
