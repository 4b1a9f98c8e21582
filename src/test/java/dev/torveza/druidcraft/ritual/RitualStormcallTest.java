/*
 * Checks the 7x7 stormcall circle built by layOut: a centre block, dust from
 * RitualShape.SEVEN_BY_SEVEN, two reagent blocks, and four f_50453_ around the centre. A complete
 * layout starts rain, consumes the centre and the blocks around it, scorches the dust, and grows a
 * crop outside the circle after one tick. Filling a spare slot fails and changes nothing. The last
 * test checks that rain and crop growth both stop once StormcallManager.DURATION_TICKS have
 * passed.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;

class RitualStormcallTest {

    /**
     * Separate from the 5x5 tests' C; every offset in this file is taken from this centre.
     */
    private static final BlockPos C = new BlockPos(0, 64, 0);

    /** Dust on the 7x7 ring, the two reagents on the first two arms, bone blocks beside the sapling. */
    private static Game layOut() {
        Game g = Game.start();
        g.set(C, Blocks.f_50746_);
        // Unlike the 5x5 helper, dustCells are used as offsets directly with no shift; d[1] again
        // feeds the first coordinate.
        for (int[] d : RitualShape.SEVEN_BY_SEVEN.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        Block[] reagents = {DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get(), DruidcraftBlocks.COAGULATED_BLOOD_OF_MUIR.get()};
        for (int i = 0; i < 2; i++) {
            // Only slots 0 and 1 are filled, which leaves slot 3 free for the spare-slot test.
            int[] s = RitualShape.SEVEN_BY_SEVEN.reagentOffsets().get(i);
            g.set(C.m_7918_(s[1], 0, s[0]), reagents[i]);
        }
        // The offsets (0, 0, ±1) and (±1, 0, 0) from C get f_50453_; the success test expects the
        // one at (0, 0, -1) to be consumed.
        for (BlockPos p : new BlockPos[]{C.m_7918_(0, 0, -1), C.m_7918_(0, 0, 1), C.m_7918_(1, 0, 0), C.m_7918_(-1, 0, 0)}) g.set(p, Blocks.f_50453_);
        return g;
    }

    @Test
    void stormcallBringsRainAndBoneMealsNearbyCrops() {
        Game g = layOut();
        // The crop sits at (8, 64, 8) with f_50093_ beneath it.
        BlockPos wheat = new BlockPos(8, 64, 8);
        g.set(wheat.m_7495_(), Blocks.f_50093_);
        g.set(wheat, Blocks.f_50092_);
        g.channel(C);
        assertEquals("The sky answers. Clouds gather, and the land will drink deep.", g.lastMessage());
        assertTrue(g.level.isRaining());
        assertTrue(g.get(C).m_60795_());
        assertTrue(g.get(C.m_7918_(0, 0, -1)).m_60795_());
        assertTrue(g.get(C.m_7918_(3, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
        // After a single tick the crop's AGE must already be at least 2.
        g.tick(1);
        assertTrue(g.get(wheat).m_61143_(CropBlock.AGE) >= 2);
    }

    @Test
    void aFilledSpareSlotRefusesTheStormAndConsumesNothing() {
        Game g = layOut();
        // Index 3 is a reagent slot that layOut never fills.
        int[] spare = RitualShape.SEVEN_BY_SEVEN.reagentOffsets().get(3);
        g.set(C.m_7918_(spare[1], 0, spare[0]), Blocks.f_50069_);
        // A filled spare slot gives the "answers to nothing" message, not the near-miss one. No
        // rain starts, and the reagent, the side block and the dust all stay.
        g.channel(C);
        assertEquals("The circle's form answers to nothing.", g.lastMessage());
        assertFalse(g.level.isRaining());
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_));
        assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()));
        assertTrue(g.get(C.m_7918_(0, 0, -1)).m_60713_(Blocks.f_50453_));
        assertTrue(g.get(C.m_7918_(3, 0, 0)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
    }

    @Test
    void theRainAndTheGrowthPulsesEndTogether() {
        Game g = layOut();
        g.channel(C);
        // Exactly DURATION_TICKS after channelling, the rain must have stopped.
        g.tick(StormcallManager.DURATION_TICKS);
        assertFalse(g.level.isRaining());
        // The crop is planted only after the storm ends, so its AGE must stay below 2 through the
        // next 200 ticks.
        BlockPos wheat = new BlockPos(-8, 64, 8);
        g.set(wheat.m_7495_(), Blocks.f_50093_);
        g.set(wheat, Blocks.f_50092_);
        g.tick(200);
        assertTrue(g.get(wheat).m_61143_(CropBlock.AGE) < 2);
    }
}
