/*
 * Tests the fairy ring ritual. A focus and verdant dust are laid in the FIVE_BY_FIVE shape,
 * channelled, and then the ring, its blocks and its messages are checked. The naming screen is
 * driven through Minecraft.getInstance().f_91080_ and its children: the first EditBox holds the
 * name, and the first Button or a key press applies it. layRing is shared with DustBlocksTest.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.FairyRing;
import dev.torveza.druidcraft.FairyRingManager;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.client.FairyRingNameScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FairyRingRitualTest {

    private static final BlockPos C = new BlockPos(0, 64, 0);

    static void layRing(Game g, BlockPos c) {
        g.set(c, DruidcraftBlocks.FAIRY_FOCUS.get());
        // Each dust cell is read as {z, x}, since d[1] is the x offset and d[0] the z offset from
        // the focus.
        for (int[] d : RitualShape.FIVE_BY_FIVE.dustCells()) g.set(c.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
    }

    private static EditBox nameBox() {
        // This throws if the current screen has no EditBox, which makes a missing naming screen
        // fail loudly.
        return (EditBox) Minecraft.getInstance().f_91080_.children.stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
    }

    @Test
    void fairyRingRitualBuildsTheRingAndTheNamingScreenRenamesIt() {
        Game g = Game.start();
        layRing(g, C);
        g.channel(C);
        assertEquals("The ring takes root. The fae take notice.", g.lastMessage());
        BlockPos cell = C.m_7918_(2, 0, 0);
        // Either mushroom colour is accepted.
        assertTrue(g.get(cell).m_60713_(DruidcraftBlocks.SPENT_MUSHROOM_BROWN.get())
                || g.get(cell).m_60713_(DruidcraftBlocks.SPENT_MUSHROOM_RED.get()));
        // The ring is found from an outer cell, not only from the focus. Its default name uses the
        // focus's (0, 0).
        FairyRing ring = FairyRingManager.get(g.level).getRingAt(cell);
        assertEquals("Fairy Ring (0, 0)", ring.getName());
        FairyRingNameScreen screen = (FairyRingNameScreen) Minecraft.getInstance().f_91080_;
        EditBox box = nameBox();
        assertEquals("Fairy Ring (0, 0)", box.getValue());
        box.setValue("Mossy Hollow");
        ((Button) screen.children.stream().filter(w -> w instanceof Button).findFirst().orElseThrow()).press();
        assertEquals("Mossy Hollow", ring.getName());
        assertEquals("The ring is now known as \"Mossy Hollow\".", g.lastMessage());
        assertNull(Minecraft.getInstance().f_91080_);
    }

    @Test
    void aFilledArmOrABrokenRingMakesNoRing() {
        Game g = Game.start();
        layRing(g, C);
        // One arm cell is filled with f_50069_, which gets its own message instead of a ring.
        g.set(C.m_7918_(1, 0, 0), Blocks.f_50069_);
        g.channel(C);
        assertEquals("The ring wants nothing more, yet something lingers...", g.lastMessage());
        // Clearing the cells at +1 and +2 east gives the shape failure message. No ring is made,
        // the dust elsewhere stays, and no screen opens.
        g.set(C.m_7918_(1, 0, 0), Blocks.f_50016_);
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50016_);
        g.channel(C);
        assertEquals("The ring's shape answers to nothing.", g.lastMessage());
        assertNull(FairyRingManager.get(g.level).getRingAt(C));
        assertTrue(g.get(C.m_7918_(-2, 0, 0)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
        assertNull(Minecraft.getInstance().f_91080_);
    }

    @Test
    void aNameAnotherRingHoldsGetsANumberAndEnterConfirms() {
        Game g = Game.start();
        layRing(g, C);
        g.channel(C);
        // The first ring's screen is closed with m_7379_ before the second ring is laid, so
        // f_91080_ then belongs to the second ring.
        Minecraft.getInstance().f_91080_.m_7379_();
        BlockPos other = new BlockPos(9, 64, 9);
        layRing(g, other);
        g.channel(other);
        // After trimming, this name is "fairy ring (0, 0)", which matches the first ring's name
        // apart from letter case. The result keeps the typed case and gains " (2)".
        nameBox().setValue("  fairy ring (0, 0) ");
        // E, the inventory key, typed into the name leaves the screen open.
        Screen screen = Minecraft.getInstance().f_91080_;
        screen.m_7933_(69, 0, 0);
        assertSame(screen, Minecraft.getInstance().f_91080_);
        // The 257 key press applies the name. The first ring's name is left untouched.
        screen.m_7933_(257, 0, 0);
        assertEquals("fairy ring (0, 0) (2)", FairyRingManager.get(g.level).getRingAt(other).getName());
        assertEquals("Fairy Ring (0, 0)", FairyRingManager.get(g.level).getRingAt(C).getName());
    }
}
