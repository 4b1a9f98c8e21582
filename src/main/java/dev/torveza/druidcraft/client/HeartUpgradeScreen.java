/*
 * Builds the Heart's upgrade panel on the client: the init override creates one button per
 * UpgradeType, m_181908_ refreshes each button's flag and label from the menu's points and levels,
 * and the render pass draws the header, the log bank and each row's text. Buttons and text rows
 * are both placed at ROWS_TOP + index * ROW_HEIGHT, so both loops must walk UpgradeType.values()
 * in the same order. A click only sends an UpgradePurchasePacket. The screen never changes points
 * or levels itself; it reads whatever the menu reports on the next refresh.
 */
package dev.torveza.druidcraft.client;

import dev.torveza.druidcraft.menu.HeartUpgradeMenu;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.network.UpgradePurchasePacket;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Heart's upgrade screen — points header, the passive log bank, then one
 * row per upgrade with its level/effect and a rank-up button.
 */
public class HeartUpgradeScreen extends AbstractContainerScreen<HeartUpgradeMenu> {
    /**
     * Rows start below the header block, so the header lines drawn at offsets 18 through 75 sit
     * above the first row.
     */
    private static final int ROWS_TOP = 88;
    private static final int ROW_HEIGHT = 24;
    private static final int BUTTON_WIDTH = 78;
    private static final int BUTTON_HEIGHT = 18;
    private static final int LOG_SLOT_SIZE = 18;

    /**
     * Filled in the init override and read per type in the refresh loop; the EnumMap holds one
     * button per upgrade type.
     */
    private final Map<UpgradeType, Button> buttons = new EnumMap<>(UpgradeType.class);

    public HeartUpgradeScreen(HeartUpgradeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = 236;
        // The panel grows with the upgrade count: header space, then 24 per row, then an 8 pixel
        // margin. With four upgrade types this is 88 + 96 + 8 = 192.
        f_97727_ = ROWS_TOP + UpgradeType.values().length * ROW_HEIGHT + 8;
        f_97731_ = Integer.MIN_VALUE; // no inventory label — we draw our own text
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int index = 0;
        for (UpgradeType type : UpgradeType.values()) {
            int rowY = f_97736_ + ROWS_TOP + index * ROW_HEIGHT;
            // Each lambda captures its own loop type. The button's left edge is BUTTON_WIDTH plus
            // 10 in from f_97735_ + 236, i.e. 148 past f_97735_, so its right edge shares the log
            // slot's margin.
            Button button = Button.m_253074_(Component.m_237113_("Rank up"), b -> onUpgradeClick(type))
                    .m_252987_(f_97735_ + f_97726_ - BUTTON_WIDTH - 10, rowY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .m_253136_();
            buttons.put(type, button);
            m_142416_(button);
            index++;
        }
    }

    private void onUpgradeClick(UpgradeType type) {
        DruidcraftNetworking.CHANNEL.sendToServer(new UpgradePurchasePacket(type));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Points are read once per refresh and compared against each upgrade's cost at its current
        // level.
        int points = f_97732_.getPoints();
        for (UpgradeType type : UpgradeType.values()) {
            int level = f_97732_.getLevel(type);
            boolean maxed = level >= type.maxLevel;
            Button button = buttons.get(type);
            // !maxed is tested first, so costFor is never called with a level at or above
            // maxLevel. For example, level 3 of max 3 leaves the flag false without any cost
            // lookup.
            button.f_93623_ = !maxed && points >= type.costFor(level);
            // The label shows the next rank's cost, e.g. "Rank up (5)" when costFor(level) returns
            // 5, and switches to "Maxed" at the cap.
            button.m_93666_(Component.m_237113_(maxed ? "Maxed" : "Rank up (" + type.costFor(level) + ")"));
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Drawn first, one pixel larger on every side in opaque dark grey, so the translucent
        // panel fill painted next leaves a solid border.
        graphics.m_280509_(f_97735_ - 1, f_97736_ - 1, f_97735_ + f_97726_ + 1, f_97736_ + f_97727_ + 1, 0xFF1A1A1A);
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xE0203020);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The parent runs first, so the text below is drawn after everything it renders, including
        // the buttons.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        graphics.m_280056_(f_96547_, "Growth Points: " + f_97732_.getPoints(), f_97735_ + 8, f_97736_ + 18,
                0xFFC0F0C0, false);

        // Network size line: live roots / peak, with a nudge when you're below
        // your high-water mark (points only come from regrowth past the peak).
        int size = f_97732_.getNetworkSize();
        int peak = f_97732_.getPeakSize();
        String rootsLine = "Roots: " + size + " / " + peak + " (peak)";
        // Amber while below peak: 12 / 15 turns amber and adds the hint line, while 15 / 15 stays
        // green.
        int rootsColor = size < peak ? 0xFFE0A030 : 0xFFC0F0C0;
        graphics.m_280056_(f_96547_, rootsLine, f_97735_ + 8, f_97736_ + 29, rootsColor, false);
        if (size < peak) {
            graphics.m_280056_(f_96547_, "Regrow past your peak to earn points again.",
                    f_97735_ + 8, f_97736_ + 40, 0xFF909090, false);
        }

        renderLogBank(graphics);

        // Uses the same row formula as the init override, so each title at rowY + 2 and each
        // description at rowY + 12 lines up with the button placed at rowY.
        int index = 0;
        for (UpgradeType type : UpgradeType.values()) {
            int rowY = f_97736_ + ROWS_TOP + index * ROW_HEIGHT;
            int level = f_97732_.getLevel(type);
            graphics.m_280056_(f_96547_, type.displayName + " (rank " + level + "/" + type.maxLevel + ")",
                    f_97735_ + 8, rowY + 2, 0xFFFFFFFF, false);
            graphics.m_280056_(f_96547_, type.describe(level), f_97735_ + 8, rowY + 12, 0xFFA0A0A0, false);
            index++;
        }
    }

    /**
     * The passive log bank — the Heart's stored logs shown in a slot, with
     * the count and the hints for taking them out at the Heart.
     */
    private void renderLogBank(GuiGraphics graphics) {
        Item logItem = f_97732_.getDisplayLogItem();
        // With no display item the whole bank is skipped, including the count and the take-out
        // hints, which leaves the space between the roots lines and the rows blank.
        if (logItem == null) {
            return;
        }
        // The slot ends at f_97735_ + 226, the same edge the rank-up buttons end on.
        int slotX = f_97735_ + f_97726_ - LOG_SLOT_SIZE - 10;
        int slotY = f_97736_ + 6;
        // Slot socket.
        graphics.m_280509_(slotX - 1, slotY - 1, slotX + LOG_SLOT_SIZE + 1, slotY + LOG_SLOT_SIZE + 1, 0xFF000000);
        graphics.m_280509_(slotX, slotY, slotX + LOG_SLOT_SIZE, slotY + LOG_SLOT_SIZE, 0xFF373737);

        int stored = f_97732_.getStoredLogs();
        // An empty bank shows only the grey socket. An ItemStack of the stored count is built each
        // frame so the count overlay drawn next matches the number.
        if (stored > 0) {
            ItemStack display = new ItemStack(logItem, stored);
            graphics.m_280480_(display, slotX + 1, slotY + 1);
            graphics.m_280370_(f_96547_, display, slotX + 1, slotY + 1);
        }
        // The 64 is fixed text and is not read from the menu.
        graphics.m_280056_(f_96547_, "Passive logs: " + stored + " / 64",
                f_97735_ + 8, f_97736_ + 53, 0xFFC0F0C0, false);
        graphics.m_280056_(f_96547_, "Left-click Heart: take 1", f_97735_ + 8, f_97736_ + 64, 0xFF909090, false);
        graphics.m_280056_(f_96547_, "Shift+Left-click: take all", f_97735_ + 8, f_97736_ + 75, 0xFF909090, false);
    }
}
