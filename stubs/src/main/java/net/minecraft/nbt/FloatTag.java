// Stand-in for Minecraft's FloatTag (the real game can't be had here): one float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    public FloatTag(float value) { super(value); }
    @Override public byte m_7060_() { return 5; }
    @Override public String toString() { return value + "f"; }
}
