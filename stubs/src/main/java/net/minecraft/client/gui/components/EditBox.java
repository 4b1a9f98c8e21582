// Stand-in for Minecraft's EditBox (the real game can't be had here): a one-line text field with a length limit and a change responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) change(value.substring(0, max));
    }

    public void m_94144_(String text) { change(text.length() > maxLength ? text.substring(0, maxLength) : text); }

    public String m_94155_() { return value; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String text) { m_94144_(text); }

    public String getValue() { return value; }

    private void change(String next) {
        // An unchanged value skips the responder; the real setValue calls it every time.
        if (next.equals(value)) return;
        value = next;
        if (responder != null) responder.accept(value);
    }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, and it drops the last character; the real EditBox edits at
        // its cursor and handles more keys.
        if (!f_93623_ || !m_93696_() || keyCode != 259 || value.isEmpty()) return false;
        change(value.substring(0, value.length() - 1));
        return true;
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean over = isMouseOver(mouseX, mouseY);
        m_93692_(over);
        return over;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280056_(null, value, x + 4, y + (height - 8) / 2, f_93623_ ? 0xE0E0E0 : 0x707070, true);
    }
}
