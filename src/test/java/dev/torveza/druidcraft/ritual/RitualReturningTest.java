/*
 * Checks the returning circle. When a heart exists, casting moves the player to a spot next to it,
 * uses up the centre and the arm blocks, and scorches the dust. When no heart exists, the cast
 * reports failure and keeps the checked blocks and the dust. Both tests lay out the circle with
 * the circle and cast helpers imported from RitualSaplingRecipesTest.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualReturningTest {

    /**
     * All four arms are filled, and the block on arm 0 is the same block as the centre.
     */
    static void returningCircle(Game g) {
        circle(g, Blocks.f_50746_, Blocks.f_50747_, Blocks.f_50748_, Blocks.f_50749_, Blocks.f_50746_);
    }

    @Test
    void theCircleSendsTheCasterToTheHeartOfTheirNetwork() {
        Game g = Game.start();
        BlockPos heart = g.set(new BlockPos(-10, 64, -12), Blocks.f_49999_);
        // The click is what turns the placed block into HEART_OF_THE_FOREST, and the next
        // assertion checks that before the circle is cast.
        g.click(heart, true);
        assertTrue(g.get(heart).m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get()));
        returningCircle(g);
        cast(g);
        assertTrue(Game.messages(g.player).contains("The forest calls you home."));
        // The expected position is the heart's x and z plus 0.5 (-10 becomes -9.5, -12 becomes
        // -11.5) and its y plus one (64 becomes 65).
        assertEquals(-9.5, g.player.m_20185_(), 1e-9);
        assertEquals(65, g.player.m_20186_(), 1e-9);
        assertEquals(-11.5, g.player.m_20189_(), 1e-9);
        assertTrue(g.get(C).m_60795_() && g.get(arm(3)).m_60795_());
        assertTrue(g.get(C.m_7918_(1, 0, 2)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void withoutANetworkNothingIsSpent() {
        Game g = Game.start();
        returningCircle(g);
        cast(g);
        assertEquals("The circle reaches for roots that were never planted.", g.lastMessage());
        assertEquals(0.5, g.player.m_20185_(), 1e-9);
        // A failed cast must keep the centre, arm 1 and the dust cell checked below.
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_) && g.get(arm(1)).m_60713_(Blocks.f_50748_));
        assertTrue(g.get(C.m_7918_(1, 0, 2)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
    }
}
