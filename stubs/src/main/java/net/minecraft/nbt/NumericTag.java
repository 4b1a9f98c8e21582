// Stand-in for Minecraft's NumericTag (the real game can't be had here): a tag holding one number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number value;

    protected NumericTag(Number value) { this.value = value; }

    public long getAsLong() { return value.longValue(); }
    public int getAsInt() { return value.intValue(); }
    public byte getAsByte() { return value.byteValue(); }
    public float getAsFloat() { return value.floatValue(); }
    @Override public Tag m_6426_() { return this; }
    /**
     * Gives the bare number, where the game's getAsString writes the typed SNBT form, such as 5L
     * for a long.
     */
    @Override public String m_7916_() { return value.toString(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return m_7916_(); }
}
