// Stand-in for Minecraft's AbstractContainerScreen (the real game can't be had here): a screen over a menu, centred panel, background then widgets then labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = 166 - 94;
    protected int f_97735_, f_97736_;
    protected final T f_97732_;
    protected final Component f_169604_ = Component.m_237113_("Inventory");

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T getMenu() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280056_(f_96547_, f_96539_.getString(), f_97728_, f_97729_, 0x404040, false);
        graphics.m_280056_(f_96547_, f_169604_.getString(), f_97730_, f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Minecraft also draws slot items and the hovered slot highlight at this point; this stub
        // draws no slots.
        graphics.pose().m_85836_();
        graphics.pose().m_85837_(f_97735_, f_97736_, 0.0D);
        m_280003_(graphics, mouseX, mouseY);
        graphics.pose().m_85849_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        // Host: the inventory key, E (69), closes a container screen.
        if (keyCode != 69) return false;
        m_7379_();
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // Called on every tick, whereas Minecraft calls it only while the player is alive and
        // otherwise closes the container.
        m_181908_();
    }

    protected void m_181908_() {}

    @Override
    public void m_7379_() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
