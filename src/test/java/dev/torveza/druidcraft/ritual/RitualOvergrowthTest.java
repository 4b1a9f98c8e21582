/*
 * Overgrowth ritual test, sharing the circle and cast helpers. It checks which plant fills each
 * spot in the 7x7 area around C at the circle's level, on water, under an overhead block and
 * against a wall, and that the fill stops at the area's edge.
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

class RitualOvergrowthTest {

    @Test
    void theCubeAroundTheCircleFillsWithWhatEachSpotCanBear() {
        Game g = Game.start();
        // Water at (3,-1,3) puts its own plant on top, which is why the (3,3) cell is skipped in
        // the floor loop.
        BlockPos pond = g.set(C.m_7918_(3, -1, 3), Blocks.f_49990_);
        // A block overhead at (-3,3,-3) gets one of two hanging plants below it.
        BlockPos ceiling = g.set(C.m_7918_(-3, 3, -3), Blocks.f_50069_);
        // The wall at (0,3,4) stands just outside the area, and the cell facing it at z 3 gets one
        // of two clinging plants.
        BlockPos wall = g.set(C.m_7918_(0, 3, 4), Blocks.f_50069_);
        Block root = DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get();
        circle(g, Blocks.f_50746_, root, Blocks.f_50453_, Blocks.f_50453_, root);
        cast(g);
        assertEquals("Green life floods outward, taking root wherever it can.", g.lastMessage());
        for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) {
            if (dx == 3 && dz == 3) continue;
            Block b = g.get(C.m_7918_(dx, 0, dz)).m_60734_();
            // Every other cell of the 7x7 floor at C's level holds one of these three blocks.
            assertTrue(b == Blocks.f_50073_ || b == Blocks.f_50072_ || b == Blocks.f_152543_, dx + "," + dz + " " + b);
        }
        assertTrue(g.get(pond.m_7494_()).m_60713_(Blocks.f_50196_));
        Block hanging = g.get(ceiling.m_7495_()).m_60734_();
        assertTrue(hanging == Blocks.f_152538_ || hanging == Blocks.f_152475_);
        Block clinging = g.get(wall.m_7918_(0, 0, -1)).m_60734_();
        assertTrue(clinging == Blocks.f_50191_ || clinging == Blocks.f_152475_);
        // Growth does not stack: the block 2 above C stays empty, and so does (4,0,0), just
        // outside the area.
        assertTrue(g.get(C.m_6630_(2)).m_60795_());
        assertTrue(g.get(C.m_7918_(4, 0, 0)).m_60795_());
    }
}
