/*
 * Checks storing a circle in the ritual tablet and laying it down again. circle builds a centre
 * block, the dust, and a block on each of two arms, and puts the tablet in the main hand. Clicking
 * the centre stores the circle and clears those blocks; clicking the block below FAR lays it
 * around FAR and empties the tablet. The other tests check three things. An empty first arm stays
 * empty when laid. A broken ring is not stored. Crowded or bare ground refuses the laying and
 * keeps the circle stored.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.item.RitualTabletItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualTabletTest {

    private static final BlockPos C = new BlockPos(0, 64, 0);
    /**
     * Target centre for laying the circle; the tests click the block below it.
     */
    private static final BlockPos FAR = new BlockPos(8, 64, 8);

    /** A birch circle (sapling, dust ring, wall torch and glass on two arms) and a tablet in hand. */
    private static Game circle() {
        Game g = Game.start();
        g.set(C, Blocks.f_50748_);
        for (int[] d : RitualShape.FIVE_BY_FIVE.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        // The arm blocks are set with fixed offsets, (0, 0, -1) and (0, 0, 1), not through
        // reagentOffsets.
        g.set(C.m_7918_(0, 0, -1), Blocks.f_50082_);
        g.set(C.m_7918_(0, 0, 1), Blocks.f_50058_);
        g.hold(DruidcraftBlocks.RITUAL_TABLET.get());
        return g;
    }

    private static ItemStack tablet(Game g) {
        // The stored circle is read from the main-hand stack, so the tablet must still be held
        // when checked.
        return g.player.m_21120_(InteractionHand.MAIN_HAND);
    }

    @Test
    void aStoredCircleFoldsAwayAndRisesAgainElsewhere() {
        Game g = circle();
        g.click(C, true);
        assertEquals("The circle folds into the tablet.", g.lastMessage());
        assertTrue(RitualTabletItem.hasRitual(tablet(g)));
        // The centre, an arm and a dust cell are all cleared by storing.
        assertTrue(g.get(C).m_60795_() && g.get(C.m_7918_(0, 0, -1)).m_60795_() && g.get(C.m_7918_(2, 0, 0)).m_60795_());

        // A block placed at FAR.m_7918_(1, 0, 1) is replaced by dust when the circle is laid. The
        // block at (-1, 0, 2) in the crowded-ground test instead refuses the laying.
        g.set(FAR.m_7918_(1, 0, 1), Blocks.f_50034_);
        g.click(FAR.m_7495_(), true);
        assertEquals("The circle rises from the tablet.", g.lastMessage());
        assertTrue(g.get(FAR).m_60713_(Blocks.f_50748_));
        // The arm stored as f_50082_ at (0, 0, -1) comes back as f_50081_ at the same offset from
        // FAR.
        assertTrue(g.get(FAR.m_7918_(0, 0, -1)).m_60713_(Blocks.f_50081_));
        assertTrue(g.get(FAR.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50058_));
        assertTrue(g.get(FAR.m_7918_(1, 0, 1)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
        // Laying empties the tablet, so a stored circle can be laid only once.
        assertFalse(RitualTabletItem.hasRitual(tablet(g)));
    }

    @Test
    void aReagentBehindAnEmptyFirstArmRisesOnItsOwnArm() {
        Game g = circle();
        // The first arm is emptied before storing; the second arm's block must rise at its own
        // offset rather than move into the empty first slot.
        g.set(C.m_7918_(0, 0, -1), Blocks.f_50016_);
        g.click(C, true);
        g.click(FAR.m_7495_(), true);
        assertTrue(g.get(FAR.m_7918_(0, 0, -1)).m_60795_());
        assertTrue(g.get(FAR.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50058_));
    }

    @Test
    void aBrokenRingIsNotStored() {
        Game g = circle();
        // Breaking the ring at a dust cell gives the shape message: nothing is stored and the
        // centre block stays.
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50016_);
        g.click(C, true);
        assertEquals("The circle's form answers to nothing.", g.lastMessage());
        assertFalse(RitualTabletItem.hasRitual(tablet(g)));
        assertTrue(g.get(C).m_60713_(Blocks.f_50748_));
    }

    @Test
    void layingDownIsRefusedOnCrowdedOrBareGroundAndTheCircleStaysStored() {
        Game g = circle();
        g.click(C, true);
        // A block at FAR.m_7918_(-1, 0, 2) counts as crowded ground, so the laying is refused and
        // FAR stays empty.
        g.set(FAR.m_7918_(-1, 0, 2), Blocks.f_50069_);
        g.click(FAR.m_7495_(), true);
        assertEquals("There isn't enough clear space here to lay the circle.", g.lastMessage());
        assertTrue(g.get(FAR).m_60795_());

        // Second refusal, in the same game with the circle still stored. A sneaking click on the
        // DOWN face of a block at y 67 targets ledge.m_7495_(), which must stay empty after the
        // dirt message.
        BlockPos ledge = g.set(new BlockPos(-8, 67, -8), Blocks.f_50069_);
        g.player.setShiftKeyDown(true);
        g.player.rightClickBlock(ledge, Direction.DOWN, InteractionHand.MAIN_HAND);
        assertEquals("The ground here won't hold the sapling \u2014 it needs dirt beneath it.", g.lastMessage());
        assertTrue(g.get(ledge.m_7495_()).m_60795_());
        // The circle is still stored after both refusals.
        assertTrue(RitualTabletItem.hasRitual(tablet(g)));
    }
}
