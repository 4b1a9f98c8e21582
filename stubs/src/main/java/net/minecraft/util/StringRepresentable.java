// Stand-in for Minecraft's StringRepresentable (the real game can't be had here): values with a serialised name.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
