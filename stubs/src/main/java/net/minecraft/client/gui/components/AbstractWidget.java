// Stand-in for Minecraft's AbstractWidget (the real game can't be had here): a rectangle with a message that can be shown, enabled and focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int x, y, width, height;
    private Component message;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public int getX() { return x; }

    public int getY() { return y; }

    public boolean isMouseOver(double mx, double my) { return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height; }

    @Override public void m_93692_(boolean focused) { this.focused = focused; }

    public boolean m_93696_() { return focused; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (f_93624_) renderWidget(graphics, mouseX, mouseY, partialTick); }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays here; the real widget plays its down sound before onClick.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}
}
