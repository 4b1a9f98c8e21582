/*
 * Checks the wisp circle built by wispCircle on the shared 5x5 helpers: a centre block and four
 * arm blocks, two of them ROOT_OF_TIR_BLOCK. Casting puts a lit log at the centre and f_50001_ at
 * C.m_7494_(), empties every arm, scorches the ring, and spawns a WispEntity whose guards check
 * passes for C.m_7494_(). A block at C.m_6630_(2) stops the growth, and then nothing is consumed
 * and no wisp appears.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.entity.WispEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualWispSummonTest {

    static void wispCircle(Game g, Block sapling) {
        Block root = DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get();
        // ROOT_OF_TIR_BLOCK goes on arms 1 and 3, between f_50081_ on arm 0 and f_50453_ on arm 2.
        circle(g, sapling, Blocks.f_50081_, root, Blocks.f_50453_, root);
    }

    @Test
    void theCircleGrowsTheTreeAndSummonsAWispBoundToIt() {
        Game g = Game.start();
        wispCircle(g, Blocks.f_50748_);
        cast(g);
        assertEquals("The grove quickens. A wisp stirs within its boughs.", g.lastMessage());
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.BIRCH_LOG_LIT.get()));
        assertTrue(g.get(C.m_7494_()).m_60713_(Blocks.f_50001_));
        // Every one of the four arms must be empty.
        for (int i = 0; i < 4; i++) assertTrue(g.get(arm(i)).m_60795_());
        assertTrue(g.get(C.m_7918_(2, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
        // Takes the first WispEntity in the level; orElseThrow fails the test when none exists.
        WispEntity wisp = (WispEntity) g.level.getAllEntities().stream()
                .filter(e -> e instanceof WispEntity).findFirst().orElseThrow();
        // The wisp is tied to the same position where f_50001_ was checked above.
        assertTrue(wisp.guards(C.m_7494_()));
    }

    @Test
    void anOakGrowsTheFancyOak() {
        Game g = Game.start();
        wispCircle(g, Blocks.f_50746_);
        cast(g);
        // This centre block gives OAK_LOG_LIT instead of BIRCH_LOG_LIT, and the test only checks
        // that a wisp exists.
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.OAK_LOG_LIT.get()));
        assertTrue(g.level.getAllEntities().stream().anyMatch(e -> e instanceof WispEntity));
    }

    @Test
    void noRoomToGrowConsumesNothing() {
        Game g = Game.start();
        wispCircle(g, Blocks.f_50748_);
        // The blocker is placed after wispCircle, so the circle itself is complete and only the
        // space check can fail.
        g.set(C.m_6630_(2), Blocks.f_50069_);
        cast(g);
        assertEquals("The roots find no purchase here \u2014 clear more space and try again.", g.lastMessage());
        assertTrue(g.get(C).m_60713_(Blocks.f_50748_));
        // Arm 2 still holding f_50453_ shows the reagents were kept.
        assertTrue(g.get(arm(2)).m_60713_(Blocks.f_50453_));
        assertTrue(g.level.getAllEntities().stream().noneMatch(e -> e instanceof WispEntity));
    }
}
