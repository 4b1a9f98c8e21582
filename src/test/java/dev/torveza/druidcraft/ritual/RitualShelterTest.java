/*
 * Checks the shelter circle. A single f_50081_ on arm 2, with the centre block, builds walls from
 * the ring, a roof, and a door on the caster's side, and leaves f_50081_ at the centre with its
 * arm emptied. Two of that block, or another block beside it, give the near-miss message and keep
 * the centre and arm blocks.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.Game;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.Test;

class RitualShelterTest {

    @Test
    void oneTorchOnTheArmsRaisesALogShelterWithADoorTowardTheCaster() {
        Game g = Game.start();
        // Arms 0 and 1 are null, so f_50081_ on arm 2 is the only arm block.
        circle(g, Blocks.f_50747_, null, null, Blocks.f_50081_);
        cast(g);
        assertEquals("Roots rise to shield you.", g.lastMessage());
        // walls two high on the 5x5 ring, roof over the 3x3, torch in the middle
        assertTrue(g.get(C.m_7918_(2, 1, 2)).m_60713_(Blocks.f_50000_));
        assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60713_(Blocks.f_50000_));
        assertTrue(g.get(C.m_7918_(1, 2, -1)).m_60713_(Blocks.f_50000_));
        // A cell inside the walls must be left empty.
        assertTrue(g.get(C.m_7918_(1, 0, 1)).m_60795_());
        // The arm block ends up at the centre and its own arm is emptied.
        assertTrue(g.get(C).m_60713_(Blocks.f_50081_));
        assertTrue(g.get(arm(2)).m_60795_());
        // the caster stands west of the centre (dx = dz = -4.5: the x axis wins the tie)
        var door = g.get(C.m_7918_(-2, 0, 0));
        assertTrue(door.m_60713_(Blocks.f_50484_));
        // Checks the door's facing at the wall cell C.m_7918_(-2, 0, 0), and checks that its upper
        // half is one level higher.
        assertEquals(Direction.WEST, door.m_61143_(DoorBlock.f_52726_));
        assertEquals(DoubleBlockHalf.UPPER, g.get(C.m_7918_(-2, 1, 0)).m_61143_(DoorBlock.f_52730_));
    }

    @Test
    void twoTorchesOrAnotherArmBlockIsNoShelter() {
        Game g = Game.start();
        // f_50081_ on arm 0 and f_50082_ on arm 2 must not count as a single shelter block.
        circle(g, Blocks.f_50746_, Blocks.f_50081_, null, Blocks.f_50082_);
        cast(g);
        assertEquals("The circle hungers for something more...", g.lastMessage());
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_));
        g = Game.start();
        // An extra f_50652_ beside the single f_50081_ also fails, and the arm block stays in
        // place.
        circle(g, Blocks.f_50746_, Blocks.f_50081_, Blocks.f_50652_);
        cast(g);
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_));
        assertTrue(g.get(arm(0)).m_60713_(Blocks.f_50081_));
    }
}
