/*
 * Casts fairy rings with the rings helper, right-clicks the HOME focus to open the teleport
 * screen, and clicks its destination buttons. The tests then check where the player lands, the
 * chat message and whether the screen closed. The helpers share one piece of state,
 * Minecraft.getInstance().f_91080_, the screen that is open at the moment. rings must run before
 * openRows, because openRows casts whatever screen the click opened to FairyRingTeleportScreen.
 * clickRow needs that screen to still be open.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.client.FairyRingTeleportScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FairyRingTravelTest {

    private static final BlockPos HOME = new BlockPos(0, 64, 0);
    private static final BlockPos AWAY = new BlockPos(9, 64, 9);

    /** Casts a fairy ring at each centre and closes the naming screen each time. */
    private static Game rings(BlockPos... centres) {
        Game g = Game.start();
        for (BlockPos c : centres) {
            g.set(c, DruidcraftBlocks.FAIRY_FOCUS.get());
            // Each dust cell is applied with d[1] as the first offset and d[0] as the third, the
            // same order every ritual test here uses for shape offsets.
            for (int[] d : RitualShape.FIVE_BY_FIVE.dustCells()) g.set(c.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
            g.hold(DruidcraftBlocks.GRIMOIRE.get());
            g.click(c, true);
            // Ticking the full channel duration lets this ring finish casting before the loop
            // moves on to the next centre.
            g.tick(RitualChannelManager.DURATION_TICKS);
            Minecraft.getInstance().f_91080_.m_7379_();
        }
        // Replaces the grimoire in the main hand, so the later plain right-clicks on a focus are
        // made without it.
        g.player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return g;
    }

    /** Right-clicks the home focus and returns the visible destination rows. */
    private static List<Button> openRows(Game g) {
        g.click(HOME, false);
        // If the click opened no screen, screen is null and the stream on the next line fails,
        // while any other screen type fails this cast.
        FairyRingTeleportScreen screen = (FairyRingTeleportScreen) Minecraft.getInstance().f_91080_;
        // A button counts as a row only when its f_93624_ flag is set, and the scrolling test
        // relies on exactly eight of them passing this filter.
        return screen.children.stream().filter(w -> w instanceof Button b && b.f_93624_).map(w -> (Button) w).toList();
    }

    private static void clickRow(Button row) {
        // Presses mouse button 0 one pixel inside the row's top-left corner, so the press lands on
        // that button.
        Minecraft.getInstance().f_91080_.m_6375_(row.getX() + 1, row.getY() + 1, 0);
    }

    @Test
    void clickingADestinationStepsThePlayerThroughToTheOtherRing() {
        Game g = rings(HOME, AWAY);
        List<Button> rows = openRows(g);
        // The ring being stood at is not offered, so two rings give exactly one row.
        assertEquals(1, rows.size());
        assertEquals("Fairy Ring (9, 9)", rows.get(0).getMessage().getString());
        clickRow(rows.get(0));
        // The player arrives at x 9.5, z 8.5, which is AWAY's centre column in x but the block
        // just short of it in z.
        assertEquals(9.5, g.player.m_20185_());
        assertEquals(64.0, g.player.m_20186_());
        assertEquals(8.5, g.player.m_20189_());
        assertEquals("The ring answers. You step through to \"Fairy Ring (9, 9)\".", g.lastMessage());
        // A successful step closes the teleport screen.
        assertNull(Minecraft.getInstance().f_91080_);
    }

    @Test
    void aLoneRingListsNoDestinationsAndAFocusWithoutRingOpensNothing() {
        Game g = rings(HOME);
        assertTrue(openRows(g).isEmpty());
        // With no rows, the screen draws this placeholder text instead.
        assertTrue(Minecraft.getInstance().f_91080_.render().strings().contains("No other fairy rings answer yet."));
        Minecraft.getInstance().f_91080_.m_7379_();
        // A focus with no dust around it is not a ring, so clicking it opens no screen.
        BlockPos bare = g.set(new BlockPos(-8, 64, -8), DruidcraftBlocks.FAIRY_FOCUS.get());
        g.click(bare, false);
        assertNull(Minecraft.getInstance().f_91080_);
    }

    @Test
    void teleportIsRefusedWhenTooFarWhenTheRingIsGoneOrWhenNoGroundAnswers() {
        Game g = rings(HOME, AWAY);
        Button row = openRows(g).get(0);
        // At z 12.5 the player is 12 blocks from HOME's centre, and the refused click must leave
        // that position unchanged.
        g.player.m_6034_(0.5, 64, 12.5);
        clickRow(row);
        assertEquals("You've strayed too far from the ring.", g.lastMessage());
        assertEquals(12.5, g.player.m_20189_());

        g.player.m_6034_(0.5, 64, 2.5);
        // Filling AWAY's reagent cells leaves the ring itself intact, so it is still listed below,
        // but it no longer offers clear ground to land on.
        for (int[] a : RitualShape.FIVE_BY_FIVE.reagentOffsets()) g.set(AWAY.m_7918_(a[1], 0, a[0]), Blocks.f_50069_);
        clickRow(openRows(g).get(0));
        assertEquals("The ring calls, but no clear ground answers on the other side.", g.lastMessage());

        // The row is taken before the block is broken, so the click goes to a destination that no
        // longer exists, and the player stays at z 2.5.
        row = openRows(g).get(0);
        g.player.breakBlock(AWAY.m_7918_(2, 0, 0));
        clickRow(row);
        assertEquals("That ring no longer answers.", g.lastMessage());
        assertEquals(2.5, g.player.m_20189_());
    }

    @Test
    void walkingAwayClosesTheScreenAndMoreThanEightRingsScroll() {
        // HOME plus nine other rings gives nine destinations, one more than the eight rows shown.
        Game g = rings(HOME, new BlockPos(-12, 64, -12), new BlockPos(-6, 64, -12), new BlockPos(0, 64, -12),
                new BlockPos(6, 64, -12), new BlockPos(12, 64, -12), new BlockPos(-12, 64, -6), new BlockPos(-6, 64, -6),
                new BlockPos(6, 64, -6), new BlockPos(12, 64, -6));
        openRows(g);
        g.player.m_6034_(0.5, 64, 12.5);
        // A single tick after walking away is enough to close the screen.
        g.tick(1);
        assertNull(Minecraft.getInstance().f_91080_);

        g.player.m_6034_(0.5, 64, 2.5);
        List<Button> rows = openRows(g);
        assertEquals(8, rows.size());
        assertTrue(Minecraft.getInstance().f_91080_.render().strings().contains("(scroll for more)"));
        List<String> before = rows.stream().map(b -> b.getMessage().getString()).toList();
        // Scrolling down one step relabels the same Button objects, so rows.get(7) now names a
        // ring that was not among the first eight labels.
        Minecraft.getInstance().f_91080_.m_6050_(0, 0, -1);
        String last = rows.get(7).getMessage().getString();
        assertFalse(before.contains(last));
        // Clicking the relabelled row travels to the ring now shown on it, not the one it showed
        // before scrolling.
        clickRow(rows.get(7));
        assertEquals("The ring answers. You step through to \"" + last + "\".", g.lastMessage());
    }
}
