/*
 * Earthscaping ritual tests, sharing the circle and cast helpers. They check which ores are pulled
 * up into a ball above the circle, how the ground is scarred, and the message when no ore is
 * found.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualEarthscapingTest {

    /**
     * Both tests lay out this same circle, so only what lies under it differs between them.
     */
    static void earthCircle(Game g) {
        Block root = DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get();
        circle(g, Blocks.f_50748_, root, Blocks.f_50069_, root, Blocks.f_50080_);
    }

    @Test
    void theOresOfThePatchRiseIntoABallAndTheLandIsScarred() {
        Game g = Game.start();
        // Ore 60 blocks down at offset (-4, 3) is still taken, while ore at offset (4, 0) must
        // stay where it is.
        BlockPos deep = g.set(C.m_7918_(-4, -60, 3), Blocks.IRON_ORE);
        BlockPos near = g.set(C.m_7918_(0, -5, 0), Blocks.IRON_ORE);
        BlockPos outside = g.set(C.m_7918_(4, -10, 0), Blocks.IRON_ORE);
        BlockPos dirt = g.set(C.m_7918_(0, -3, 0), Blocks.f_50493_);
        BlockPos grass = g.set(C.m_7918_(3, -1, 3), Blocks.f_50440_);
        earthCircle(g);
        cast(g);
        assertEquals("The earth surrenders its heart, and the land is left scarred. 2 ore rise and bind together.",
                g.lastMessage());
        assertTrue(g.get(deep).m_60795_() && g.get(near).m_60795_());
        assertTrue(g.get(outside).m_60713_(Blocks.IRON_ORE));
        // The two ores taken are rebuilt at 7 above C and at 7 above the block one step to -x,
        // which matches the count of 2 in the message.
        assertTrue(g.get(C.m_6630_(7)).m_60713_(Blocks.IRON_ORE));
        assertTrue(g.get(C.m_7918_(-1, 7, 0)).m_60713_(Blocks.IRON_ORE));
        // Dirt and grass inside the patch both turn into f_50546_.
        assertTrue(g.get(dirt).m_60713_(Blocks.f_50546_) && g.get(grass).m_60713_(Blocks.f_50546_));
        assertTrue(g.get(C).m_60795_() && g.get(arm(1)).m_60795_());
        // The dust at (0,0,2) turns to scorched dust.
        assertTrue(g.get(C.m_7918_(0, 0, 2)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void barrenGroundIsScarredAllTheSame() {
        Game g = Game.start();
        earthCircle(g);
        cast(g);
        assertEquals("The ground here holds nothing worth taking, but the land is scarred all the same.", g.lastMessage());
        // With no ore found, nothing appears where the ball would form.
        assertTrue(g.get(C.m_6630_(7)).m_60795_());
    }
}
