// Stand-in for Minecraft's MutableComponent (the real game can't be had here): literal text with its formatting and appended siblings.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formatting = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    /**
     * Only appends to a list, so applying RED twice is unequal to once; the game merges each
     * format into one style.
     */
    public MutableComponent m_130940_(ChatFormatting f) { formatting.add(f); return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && c.siblings.equals(siblings) && c.formatting.equals(formatting);
    }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
