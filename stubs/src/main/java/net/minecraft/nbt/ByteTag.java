// Stand-in for Minecraft's ByteTag (the real game can't be had here): one byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public ByteTag(byte value) { super(value); }
    @Override public byte m_7060_() { return 1; }
    @Override public String toString() { return value + "b"; }
}
