/*
 * Lays out a 9x9 grand ritual: a centre block, a dust ring, and eight reagent slots, six of which
 * must rest on specific blocks. The tests channel it and check the pond it carves, a refusal when
 * one slot rests on the wrong block, and a pond cut short by a block below.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualGrandTest {

    private static final BlockPos C = new BlockPos(0, 64, 0);

    /** Sapling, 9x9 dust ring, Root of Tir and Threads of Nem on the first two slots, iron on kelp on the other six. */
    private static Game layOut() {
        Game g = Game.start();
        g.set(C, Blocks.f_50746_);
        for (int[] d : RitualShape.NINE_BY_NINE.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        // Slots 0 and 1 hold Root of Tir and Threads of Nem. Slots 2 to 7 each hold f_50075_
        // resting on f_50575_ for even indexes and on f_50037_ for odd ones.
        for (int i = 0; i < 8; i++) {
            int[] s = RitualShape.NINE_BY_NINE.reagentOffsets().get(i);
            BlockPos slot = C.m_7918_(s[1], 0, s[0]);
            if (i == 0) g.set(slot, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get());
            else if (i == 1) g.set(slot, DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get());
            else {
                g.set(slot.m_7495_(), i % 2 == 0 ? Blocks.f_50575_ : Blocks.f_50037_);
                g.set(slot, Blocks.f_50075_);
            }
        }
        return g;
    }

    @Test
    void grandRitualCarvesAPondOfEssenceOfMuir() {
        Game g = layOut();
        // A block at the circle's outer corner, (4,64,4), must come through the carving unchanged.
        BlockPos corner = g.set(new BlockPos(4, 64, 4), Blocks.f_50075_);
        g.channel(C);
        assertTrue(g.get(corner).m_60713_(Blocks.f_50075_));
        assertEquals("The earth yields, and the deep answers. A pond settles where the circle stood.", g.lastMessage());
        assertTrue(g.get(C).m_60795_());
        // At the centre the pond fills y 60 to 63, and the ground at y 59 is left in place.
        for (int y = 60; y <= 63; y++) assertTrue(g.get(new BlockPos(0, y, 0)).m_60713_(DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get()), "y=" + y);
        assertTrue(g.get(new BlockPos(0, 59, 0)).m_60713_(Blocks.f_50069_));
        // At x -3 the pond reaches the surface at y 63 with open air above it, while at x 4 the
        // ground at y 63 stays.
        assertTrue(g.get(new BlockPos(-3, 63, 0)).m_60713_(DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get()));
        assertTrue(g.get(new BlockPos(-3, 64, 0)).m_60795_());
        assertTrue(g.get(new BlockPos(4, 63, 0)).m_60713_(Blocks.f_50069_));
        assertTrue(g.get(new BlockPos(4, 64, 0)).m_60795_());
    }

    @Test
    void aReagentNotRestingOnAnOceanPlantRefusesTheRitual() {
        Game g = layOut();
        int[] s = RitualShape.NINE_BY_NINE.reagentOffsets().get(7);
        // Swapping the block under slot 7 for f_50069_ breaks the recipe, and the next asserts
        // show that nothing was carved or used up.
        g.set(C.m_7918_(s[1], -1, s[0]), Blocks.f_50069_);
        g.channel(C);
        assertEquals("The circle's form answers to nothing.", g.lastMessage());
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_));
        assertTrue(g.get(new BlockPos(0, 63, 0)).m_60713_(Blocks.f_50069_));
    }

    @Test
    void bedrockCutsThePondShort() {
        Game g = layOut();
        // With f_50752_ at y 61, only y 63 is filled, and y 62 keeps its original ground.
        g.set(new BlockPos(0, 61, 0), Blocks.f_50752_);
        g.channel(C);
        assertTrue(g.get(new BlockPos(0, 63, 0)).m_60713_(DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get()));
        assertTrue(g.get(new BlockPos(0, 62, 0)).m_60713_(Blocks.f_50069_));
        assertTrue(g.get(new BlockPos(0, 61, 0)).m_60713_(Blocks.f_50752_));
    }
}
