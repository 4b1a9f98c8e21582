// Stand-in for Minecraft's ShortTag (the real game can't be had here): one short value.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    public ShortTag(short value) { super(value); }
    @Override public byte m_7060_() { return 2; }
    @Override public String toString() { return value + "s"; }
}
