// Stand-in for Minecraft's NBT Tag (the real game can't be had here): the base of all tag values.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
    Tag m_6426_();
    String m_7916_();
}
