/*
 * Delving ritual tests built on RitualSaplingRecipesTest's shared C, circle, cast and arm helpers.
 * They check the shaft it cuts and the refusal when the reagents fall short.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualDelvingTest {

    @Test
    void aLoggedShaftIsCarvedDownToTheBedrock() {
        Game g = Game.start();
        // Places a 3x3 layer at y -60 centred on x 5, z 5, which is where the shaft must stop.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) g.set(new BlockPos(5 + dx, -60, 5 + dz), Blocks.f_50752_);
        // This block sits inside the shaft's footprint 10 blocks down and must be carved out.
        BlockPos rock = g.set(C.m_7918_(1, -10, 1), Blocks.f_50069_);
        circle(g, Blocks.f_50747_, Blocks.f_152504_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50652_, Blocks.f_152504_);
        cast(g);
        assertEquals("The earth splits open. A logged shaft plunges 122 blocks toward the bedrock.", g.lastMessage());
        assertTrue(g.get(C).m_60795_() && g.get(arm(0)).m_60795_());
        assertTrue(g.get(C.m_7918_(-1, -1, 1)).m_60713_(Blocks.f_50000_));
        // The shaft is lined with f_50000_ from just below C down to y -59, directly above the
        // stopping layer.
        assertTrue(g.get(C.m_6630_(-40)).m_60713_(Blocks.f_50000_));
        assertTrue(g.get(new BlockPos(5, -59, 5)).m_60713_(Blocks.f_50000_));
        assertTrue(g.get(rock).m_60795_());
        assertTrue(g.get(new BlockPos(5, -60, 5)).m_60713_(Blocks.f_50752_));
        // The stopping layer itself is left in place, and nothing below it is dug.
        assertTrue(g.get(new BlockPos(5, -61, 5)).m_60795_());
    }

    @Test
    void oneCopperBlockIsNotEnough() {
        Game g = Game.start();
        // The last reagent repeats f_50652_ instead of matching the second slot's f_152504_, so
        // the recipe is refused.
        circle(g, Blocks.f_50747_, Blocks.f_152504_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50652_, Blocks.f_50652_);
        cast(g);
        assertEquals("The circle hungers for something more...", g.lastMessage());
        assertTrue(g.get(C.m_7495_()).m_60713_(Blocks.f_50069_));
    }
}
