/*
 * Shows the menu's destinations as eight fixed row buttons over a window into the list that moves
 * by one entry per wheel notch. The buttons are built on each init, and refreshRows relabels them
 * whenever the scroll offset changes; rows past the end stay in place but hidden. A click maps its
 * row back to a list index through the same offset, sends that destination's id to the server and
 * closes the screen. Each lookup rereads the destination list from the menu instead of caching it.
 */
package dev.torveza.druidcraft.client;

import dev.torveza.druidcraft.menu.FairyRingTeleportMenu;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.network.FairyRingTeleportPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The fairy-ring destination picker: a scrollable list of buttons, one per
 * destination from {@link FairyRingTeleportMenu}. Clicking a row sends
 * {@link FairyRingTeleportPacket} and closes the screen.
 */
public class FairyRingTeleportScreen extends AbstractContainerScreen<FairyRingTeleportMenu> {

    private static final int ROWS_VISIBLE = 8;
    private static final int ROW_HEIGHT = 22;
    private static final int ROWS_TOP = 30;
    private static final int ROW_WIDTH = 200;

    /**
     * Holds the buttons from the latest init so refreshRows can relabel them; a resize builds new
     * buttons into the same slots.
     */
    private final Button[] rowButtons = new Button[ROWS_VISIBLE];
    /**
     * Index of the destination shown in the top row. The scroll handler keeps it in 0..max(0,
     * count - 8), and init does not reset it.
     */
    private int scrollOffset = 0;

    public FairyRingTeleportScreen(FairyRingTeleportMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 220;
        this.f_97727_ = 218;
        this.f_97731_ = Integer.MIN_VALUE;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int i = 0; i < ROWS_VISIBLE; i++) {
            // Rows start 30 pixels below the top and sit 22 apart, with each button ROW_HEIGHT - 4
            // = 18 tall. Row 7 therefore spans top + 184 to top + 202, inside the 218-high panel.
            int y = this.f_97736_ + ROWS_TOP + i * ROW_HEIGHT;
            // Copied into a final local so each button's lambda captures its own row number.
            final int rowIndex = i;
            Button b = Button.m_253074_(Component.m_237119_(), btn -> onRowClick(rowIndex))
                    .m_252987_(this.f_97735_ + 10, y, ROW_WIDTH, ROW_HEIGHT - 4)
                    .m_253136_();
            rowButtons[i] = b;
            this.m_142416_(b);
        }
        // Labels and visibility are set at once, so a rebuilt screen matches the current offset.
        refreshRows();
    }

    private void onRowClick(int row) {
        List<FairyRingTeleportMenu.Destination> dests = this.f_97732_.getDestinations();
        // Example: with offset 3, row 0 maps to destination 3. Nothing is sent when the index
        // falls outside the current list.
        int realIdx = scrollOffset + row;
        if (realIdx < 0 || realIdx >= dests.size()) return;
        DruidcraftNetworking.CHANNEL.sendToServer(new FairyRingTeleportPacket(dests.get(realIdx).id()));
        this.m_7379_();
    }

    private void refreshRows() {
        List<FairyRingTeleportMenu.Destination> dests = this.f_97732_.getDestinations();
        for (int i = 0; i < ROWS_VISIBLE; i++) {
            int realIdx = scrollOffset + i;
            Button b = rowButtons[i];
            // Rows past the end are hidden rather than removed, so the array always keeps eight
            // buttons; a hidden row keeps its old label.
            if (realIdx < dests.size()) {
                b.f_93624_ = true;
                b.m_93666_(Component.m_237113_(dests.get(realIdx).name()));
            } else {
                b.f_93624_ = false;
            }
        }
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int maxOffset = Math.max(0, this.f_97732_.getDestinations().size() - ROWS_VISIBLE);
        // A positive delta lowers the offset by one and a negative delta raises it, clamped to the
        // valid range. Example with 11 destinations: maxOffset is 3, so scrolling down at offset 3
        // leaves it unchanged and the event falls through to the superclass.
        int next = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(delta)));
        if (next != scrollOffset) {
            scrollOffset = next;
            refreshRows();
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(this.f_97735_ - 1, this.f_97736_ - 1,
                this.f_97735_ + this.f_97726_ + 1, this.f_97736_ + this.f_97727_ + 1, 0xFF1A1A1A);
        graphics.m_280509_(this.f_97735_, this.f_97736_,
                this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xE0203020);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280137_(this.f_96547_, "Step through to...",
                this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 12, 0xFFC0F0C0);
        // An empty list shows a hint where the first row would be. A list longer than eight
        // entries shows a scroll hint near the bottom edge.
        if (this.f_97732_.getDestinations().isEmpty()) {
            graphics.m_280137_(this.f_96547_, "No other fairy rings answer yet.",
                    this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + ROWS_TOP + 4, 0xFFA0A0A0);
        } else if (this.f_97732_.getDestinations().size() > ROWS_VISIBLE) {
            graphics.m_280137_(this.f_96547_, "(scroll for more)",
                    this.f_97735_ + this.f_97726_ / 2,
                    this.f_97736_ + this.f_97727_ - 12, 0xFF808080);
        }
    }
}
