// Stand-in for Minecraft's LongTag (the real game can't be had here): one long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    public LongTag(long value) { super(value); }
    @Override public byte m_7060_() { return 4; }
    @Override public String toString() { return value + "L"; }
}
