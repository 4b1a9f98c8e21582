// Stand-in for Minecraft's IntTag (the real game can't be had here): one int value.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public IntTag(int value) { super(value); }
    @Override public byte m_7060_() { return 3; }
    @Override public String toString() { return value + ""; }
}
