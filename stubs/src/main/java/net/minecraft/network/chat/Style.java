// Stand-in for Minecraft's Style (the real game can't be had here): colour and formatting flags of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.EnumSet;
import java.util.Set;

public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final Set<ChatFormatting> flags;

    private Style(ChatFormatting color, Set<ChatFormatting> flags) { this.color = color; this.flags = flags; }

    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126661_()) return new Style(f, flags);
        EnumSet<ChatFormatting> s = flags.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(flags);
        s.add(f);
        return new Style(color, s);
    }

    public ChatFormatting getColor() { return color; }
    public boolean has(ChatFormatting flag) { return flags.contains(flag); }
    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.flags.equals(flags); }
    @Override public int hashCode() { return java.util.Objects.hash(color, flags); }
    @Override public String toString() { return "Style{color=" + color + ", flags=" + flags + "}"; }
}
