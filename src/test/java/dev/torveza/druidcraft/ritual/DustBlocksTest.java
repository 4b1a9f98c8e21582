/*
 * Tests the dust blocks: clicking them with verdant dust, what verdant dust does to a ring's spent
 * mushroom, and what happens to dust, lure and jar blocks when the block beneath them is broken.
 * The ring case borrows FairyRingRitualTest.layRing and Game.channel to build a real ring first.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.FairyRingManager;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class DustBlocksTest {

    private static final BlockPos P = new BlockPos(3, 64, 3);

    /**
     * This reads m_41613_ of the main-hand stack, which these tests use to see how much dust was
     * spent.
     */
    private static int dustInHand(Game g) {
        return g.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_();
    }

    @Test
    void verdantDustRestoresScorchedDustAndSpendsOne() {
        Game g = Game.start();
        g.set(P, DruidcraftBlocks.SCORCHED_DUST.get());
        g.hold(g.player, DruidcraftBlocks.VERDANT_DUST_ITEM.get(), 3);
        g.click(P, false);
        assertTrue(g.get(P).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
        // The hand goes from 3 to 2: restoring scorched dust spends exactly one.
        assertEquals(2, dustInHand(g));
    }

    @Test
    void verdantDustTurnsASpentMushroomToDustUnmakingItsRingAndIsFreeInCreative() {
        Game g = Game.start();
        FairyRingRitualTest.layRing(g, P);
        g.channel(P);
        // This cell, two east of the focus, is one that FairyRingRitualTest shows becoming a spent
        // mushroom after channelling.
        BlockPos mushroom = P.m_7918_(2, 0, 0);
        g.player.setGameMode(GameType.CREATIVE);
        g.hold(g.player, DruidcraftBlocks.VERDANT_DUST_ITEM.get(), 3);
        g.click(mushroom, false);
        assertTrue(g.get(mushroom).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
        // In creative mode the count stays at 3, and turning the mushroom back into dust also
        // removes the ring registered at P.
        assertEquals(3, dustInHand(g));
        assertNull(FairyRingManager.get(g.level).getRingAt(P));
    }

    @Test
    void dustLureAndJarFallAwayWhenTheirFloorGoes() {
        Game g = Game.start();
        Block[] blocks = {DruidcraftBlocks.VERDANT_DUST.get(), DruidcraftBlocks.SCORCHED_DUST.get(),
                DruidcraftBlocks.SPIRIT_LURE.get(), DruidcraftBlocks.SPIRIT_JAR.get(), DruidcraftBlocks.SPIRIT_JAR_FILLED.get()};
        for (int i = 0; i < blocks.length; i++) {
            // The blocks stand two apart along x (0, 2, 4, 6, 8), so breaking one's floor never
            // touches another's. The failure message names the block that stayed.
            BlockPos p = new BlockPos(i * 2, 64, 5);
            g.set(p, blocks[i]);
            g.player.breakBlock(p.m_7495_());
            assertTrue(g.get(p).m_60795_(), blocks[i].toString());
        }
    }
}
