// Stand-in for Minecraft's Component (the real game can't be had here): chat text; getString() gives the plain text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    String getString();
}
