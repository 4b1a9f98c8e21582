/*
 * Checks the spirit lure summonings on the 5x5 ring. lure places SPIRIT_LURE, the dust and the arm
 * blocks. cast then moves the player, holds the GRIMOIRE, clicks the lure and runs
 * RitualChannelManager.DURATION_TICKS ticks, so every result is read after the channel has
 * finished. Three arm sets summon two sheep, two foxes, or two bees with the lure turned into a
 * hive. A wrong arm or a broken ring summons nothing and keeps the lure.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RitualSummoningTest {

    private static final BlockPos C = new BlockPos(0, 64, 0);

    /** A spirit lure in the 5x5 dust circle with the given blocks on its four arms. */
    private static Game lure(Game g, Block... arms) {
        g.set(C, DruidcraftBlocks.SPIRIT_LURE.get());
        // dustCells are used unshifted, as in the stormcall test.
        for (int[] d : RitualShape.FIVE_BY_FIVE.dustCells()) g.set(C.m_7918_(d[1], 0, d[0]), DruidcraftBlocks.VERDANT_DUST.get());
        // Arm i goes to reagentOffsets().get(i), so passing more blocks than the list has entries
        // throws from get.
        for (int i = 0; i < arms.length; i++) {
            int[] a = RitualShape.FIVE_BY_FIVE.reagentOffsets().get(i);
            g.set(C.m_7918_(a[1], 0, a[0]), arms[i]);
        }
        // Returns the same game so a test can build, cast and read results in one expression.
        return cast(g);
    }

    private static Game cast(Game g) {
        // The caster stands at x 4.5, z 0.5. The bee test expects the hive to face EAST, toward
        // this spot.
        g.player.m_6034_(4.5, 64, 0.5);
        g.hold(DruidcraftBlocks.GRIMOIRE.get());
        g.click(C, true);
        // Ticks the whole channel duration so the ritual has resolved before cast returns.
        g.tick(RitualChannelManager.DURATION_TICKS);
        return g;
    }

    private static <T extends net.minecraft.world.entity.Entity> List<T> near(Game g, Class<T> type) {
        // Matches every entity of the given type in the box AABB(C).m_82400_(3).
        return g.level.m_6443_(type, new AABB(C).m_82400_(3), e -> true);
    }

    @Test
    void sheepSummoningCallsTwoSheepOfTheWoolsColour() {
        // ROOT_OF_TIR_BLOCK is on the fourth arm here, the third for the fox and the second for
        // the bee.
        Game g = lure(Game.start(), Blocks.f_50034_, Blocks.f_50108_, Blocks.f_50335_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get());
        assertEquals("The lure draws two woolen spirits into the world.", g.lastMessage());
        List<Sheep> sheep = near(g, Sheep.class);
        assertEquals(2, sheep.size());
        // Only the first sheep found has its colour checked.
        assertEquals(DyeColor.RED, sheep.get(0).getColor());
        // The lure and the arm blocks are consumed, and the ring is scorched.
        assertTrue(g.get(C).m_60795_());
        assertTrue(g.get(C.m_7918_(0, 0, -1)).m_60795_());
        assertTrue(g.get(C.m_7918_(2, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void foxSummoningCallsTwoFoxes() {
        Game g = lure(Game.start(), Blocks.f_50075_, Blocks.f_50685_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50000_);
        assertEquals("The lure draws two quick spirits into the world.", g.lastMessage());
        assertEquals(2, near(g, Fox.class).size());
        assertTrue(g.get(C).m_60795_());
    }

    @Test
    void beeSummoningTurnsTheLureIntoAHiveFacingTheCaster() {
        Game g = lure(Game.start(), Blocks.f_50111_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50111_, Blocks.f_50111_);
        assertEquals("The lure takes root as a hive, and two humming spirits answer.", g.lastMessage());
        // EAST matches the caster position set in cast.
        assertEquals(Direction.EAST, g.get(C).m_61143_(BeehiveBlock.f_49563_));
        assertEquals(2, near(g, Bee.class).size());
    }

    @Test
    void aWrongArmOrABrokenRingSummonsNothingAndConsumesNothing() {
        // The same arms as the sheep recipe except the second, which holds f_50069_.
        Game g = lure(Game.start(), Blocks.f_50034_, Blocks.f_50069_, Blocks.f_50335_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get());
        assertEquals("The circle hungers for something more...", g.lastMessage());
        assertTrue(near(g, Sheep.class).isEmpty());
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.SPIRIT_LURE.get()));
        // The wrong block stays at C.m_7918_(0, 0, 1), which is where reagentOffsets puts the
        // second arm.
        assertTrue(g.get(C.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50069_));
        assertTrue(g.get(C.m_7918_(2, 0, 0)).m_60713_(DruidcraftBlocks.VERDANT_DUST.get()));

        // Restores the sheep's second arm and then overwrites a dust cell, so the arms match but
        // the ring is broken. cast runs again on the same game with the lure still in place.
        g.set(C.m_7918_(0, 0, 1), Blocks.f_50108_);
        g.set(C.m_7918_(2, 0, 0), Blocks.f_50016_);
        cast(g);
        assertEquals("The circle's form answers to nothing.", g.lastMessage());
        assertTrue(g.get(C).m_60713_(DruidcraftBlocks.SPIRIT_LURE.get()));
    }
}
