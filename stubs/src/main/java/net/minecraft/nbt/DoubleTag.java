// Stand-in for Minecraft's DoubleTag (the real game can't be had here): one double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super(value); }
    @Override public byte m_7060_() { return 6; }
    @Override public String toString() { return value + "d"; }
}
