/*
 * Tests the 5x5 sapling circle and supplies the layout helpers that the other ritual tests import
 * statically. circle lays dust from Ritual.DUST_CELLS around the fixed centre C, puts blocks on
 * arms through arm, and sets the centre last, and cast then channels at C. The tests check three
 * things. Each recipe replaces the centre, empties its arm blocks and scorches the ring. A wrong
 * or extra reagent changes nothing and marks the arm left unclaimed. A gap in the ring gives a
 * different failure message.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualSaplingRecipesTest {

    /**
     * Shared centre. Tests that import it without declaring their own C place everything relative
     * to this position.
     */
    static final BlockPos C = new BlockPos(5, 64, 5);

    /** Dust on the 5x5 ring, the given blocks on the arms (north, south, east, west; null = air), the centre. */
    static void circle(Game g, Block centre, Block... arms) {
        // DUST_CELLS entries are treated as grid indices and shifted by -2 so the grid centres on
        // C; d[1] feeds the first coordinate and d[0] the third.
        for (int[] d : Ritual.DUST_CELLS) g.set(C.m_7918_(d[1] - 2, 0, d[0] - 2), DruidcraftBlocks.VERDANT_DUST.get());
        // A null entry is skipped, so that arm keeps whatever the level already had. Passing fewer
        // blocks than there are arms leaves the later arms untouched.
        for (int i = 0; i < arms.length; i++) if (arms[i] != null) g.set(arm(i), arms[i]);
        g.set(C, centre);
    }

    static BlockPos arm(int i) {
        // ARM_OFFSETS rows are used unshifted, with the same swapped order as circle: [1] goes to
        // the first coordinate and [0] to the third.
        return C.m_7918_(Ritual.ARM_OFFSETS[i][1], 0, Ritual.ARM_OFFSETS[i][0]);
    }

    static void cast(Game g) {
        g.channel(C);
    }

    @Test
    void eachOfTheSevenRecipesTurnsTheSaplingAndScorchesTheRing() {
        // Each row is {the centre expected after the cast, the block for arm 1, the block for arm
        // 3}; the starting centre is the same block in every round.
        Block[][] recipes = {
                {Blocks.f_50746_, Blocks.f_50222_, Blocks.OAK_LEAVES},
                {Blocks.f_50747_, Blocks.f_50075_, Blocks.f_50055_},
                {Blocks.f_50748_, Blocks.f_50081_, Blocks.f_50058_},
                {Blocks.f_50749_, Blocks.OAK_LEAVES, Blocks.f_50074_},
                {Blocks.f_271334_, Blocks.f_50100_, Blocks.f_50112_},
                {Blocks.f_50750_, Blocks.f_50112_, Blocks.f_50034_},
        };
        for (Block[] r : recipes) {
            // A fresh game each round, so blocks left by one recipe cannot affect the next.
            Game g = Game.start();
            // Arms 0 and 2 are null, so only arms 1 and 3 hold reagents.
            circle(g, Blocks.f_50751_, null, r[1], null, r[2]);
            cast(g);
            assertTrue(g.get(C).m_60713_(r[0]), r[0].toString());
            assertTrue(g.get(arm(1)).m_60795_() && g.get(arm(3)).m_60795_());
            // This cell held verdant dust from circle and must now be scorched.
            assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
            assertEquals("The circle answers. Life takes a new shape.", g.lastMessage());
        }
        // Mangrove: mud on an arm, water under another; the water is a catalyst and stays.
        Game g = Game.start();
        // Only arm 0 gets a block here.
        circle(g, Blocks.f_50746_, Blocks.f_220864_);
        // The water goes at arm(2).m_7495_(), set after circle, and the same position is checked
        // unchanged after the cast.
        g.set(arm(2).m_7495_(), Blocks.f_49990_);
        cast(g);
        assertTrue(g.get(C).m_60713_(Blocks.f_220831_));
        assertTrue(g.get(arm(0)).m_60795_());
        assertTrue(g.get(arm(2).m_7495_()).m_60713_(Blocks.f_49990_));
    }

    @Test
    void aWrongOrExtraReagentIsANearMissThatConsumesNothing() {
        Game g = Game.start();
        // The third arm holds f_50652_, which appears in no row of the recipe table.
        circle(g, Blocks.f_50746_, Blocks.f_50222_, Blocks.OAK_LEAVES, Blocks.f_50652_);
        cast(g);
        assertEquals("The circle hungers for something more...", g.lastMessage());
        // Nothing is consumed: the centre, the extra block and the dust all stay as placed.
        assertTrue(g.get(C).m_60713_(Blocks.f_50746_));
        assertTrue(g.get(arm(2)).m_60713_(Blocks.f_50652_));
        assertTrue(g.get(C.m_7918_(0, 0, -2)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));
        // only the slot the closest recipe (oak) left unclaimed is marked
        var marks = g.level.particles.stream().filter(p -> p.particle() == ParticleTypes.f_123762_).toList();
        assertEquals(1, marks.size());
        assertEquals(arm(2).m_123341_() + 0.5, marks.get(0).x());
        assertEquals(arm(2).m_123343_() + 0.5, marks.get(0).z());

        g = Game.start();
        // Two arms this time, the second holding the unmatched block; the reagent on arm 0 must
        // survive.
        circle(g, Blocks.f_50746_, Blocks.f_50222_, Blocks.f_50652_);
        cast(g);
        assertEquals("The circle hungers for something more...", g.lastMessage());
        assertTrue(g.get(arm(0)).m_60713_(Blocks.f_50222_));
    }

    @Test
    void aBrokenRingAnswersToNothing() {
        Game g = Game.start();
        circle(g, Blocks.f_50746_, Blocks.f_50222_, Blocks.OAK_LEAVES);
        // Overwrites a dust cell after circle has laid the ring. The result is the "answers to
        // nothing" message rather than the near-miss one, and arm 0 keeps its reagent.
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50016_);
        cast(g);
        assertEquals("The circle's form answers to nothing.", g.lastMessage());
        assertTrue(g.get(arm(0)).m_60713_(Blocks.f_50222_));
    }
}
