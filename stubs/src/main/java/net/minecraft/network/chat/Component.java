// Stand-in for Minecraft's Component (the real game can't be had here): chat text; getString() gives the plain text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    Style m_7383_();
    List<Component> m_7360_();
    String getString();
    MutableComponent m_6881_();
}
