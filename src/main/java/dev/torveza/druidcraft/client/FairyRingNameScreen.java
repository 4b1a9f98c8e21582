package dev.torveza.druidcraft.client;

import dev.torveza.druidcraft.menu.FairyRingNameMenu;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.network.FairyRingRenamePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The name-this-ring screen: a dark panel with a name box and a Confirm
 * button. Enter or clicking Confirm sends {@link FairyRingRenamePacket}
 * then closes the screen.
 */
public class FairyRingNameScreen extends AbstractContainerScreen<FairyRingNameMenu> {

    /** Size of the name box. */
    private static final int BOX_WIDTH = 200;
    private static final int BOX_HEIGHT = 20;

    private EditBox nameBox;

    public FairyRingNameScreen(FairyRingNameMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 220 wide and the name box is 200 wide at left + 10, which leaves a 10 px
        // margin on each side.
        this.f_97726_ = 220;
        this.f_97727_ = 90;
        this.f_97731_ = Integer.MIN_VALUE;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // A resize runs this again; the name typed so far is kept.
        String name = nameBox == null ? this.f_97732_.getInitialName() : nameBox.m_94155_();
        nameBox = new EditBox(this.f_96547_, this.f_97735_ + 10, this.f_97736_ + 34, BOX_WIDTH, BOX_HEIGHT,
                Component.m_237113_("Ring name"));
        nameBox.m_94199_(32);
        nameBox.m_94144_(name);
        nameBox.m_94151_(s -> {});
        this.m_142416_(nameBox);
        this.m_264313_(nameBox);

        // Centred horizontally: (220 - 80) / 2 = 70 px from the panel's left edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Confirm"), b -> confirm())
                .m_252987_(this.f_97735_ + (f_97726_ - 80) / 2, this.f_97736_ + 62, 80, 20)
                .m_253136_());
    }

    private void confirm() {
        // The box text is sent as it stands, including an empty string or an unchanged name; no
        // check is made here.
        DruidcraftNetworking.CHANNEL.sendToServer(new FairyRingRenamePacket(nameBox.m_94155_()));
        // Closed right after sending, so Confirm cannot send twice from the same screen.
        this.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or numpad Enter confirms while the name box is focused.
        if ((keyCode == 257 || keyCode == 335) && nameBox.m_93696_()) {
            confirm();
            // Returning true consumes the key, so the superclass does not also handle Enter.
            return true;
        }
        // Any other key but Escape goes to the focused name box only, so a letter that is also the
        // inventory key is typed, not taken to close the screen.
        if (keyCode != 256 && nameBox.m_93696_()) {
            nameBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Dark translucent panel with a dark border.
        graphics.m_280509_(this.f_97735_ - 1, this.f_97736_ - 1,
                this.f_97735_ + this.f_97726_ + 1, this.f_97736_ + this.f_97727_ + 1, 0xFF1A1A1A);
        // The 0xE0 alpha leaves the panel slightly translucent over the world behind it.
        graphics.m_280509_(this.f_97735_, this.f_97736_,
                this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xE0203020);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The title is drawn after super so it sits on top of the panel and widgets.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280137_(this.f_96547_, "Name this Fairy Ring",
                this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 12, 0xFFC0F0C0);
    }
}
