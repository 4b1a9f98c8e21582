/*
 * Enchant-forest ritual tests, sharing the circle and cast helpers. They check which nearby logs
 * count as trees, how each kind is lit, and the message when no tree answers.
 */
package dev.torveza.druidcraft.ritual;

import static dev.torveza.druidcraft.ritual.RitualSaplingRecipesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualEnchantForestTest {

    static void enchantCircle(Game g) {
        circle(g, Blocks.f_50746_, Blocks.f_50081_, Blocks.f_50081_, DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get(), Blocks.f_50082_);
    }

    @Test
    void treesAroundTheCircleKindleAtTheirBase() {
        Game g = Game.start();
        BlockPos oak = new BlockPos(-10, 64, -8);
        // A three-log trunk topped with leaves counts as a tree.
        for (int y = 0; y < 3; y++) g.set(oak.m_6630_(y), Blocks.f_49999_);
        g.set(oak.m_6630_(3), Blocks.OAK_LEAVES);
        // A single f_220832_ block on the ground also counts, and is lit with a light block beside
        // it.
        BlockPos mangrove = g.set(new BlockPos(12, 64, 12), Blocks.f_220832_);
        g.set(new BlockPos(14, 64, 0), Blocks.f_50069_);   // a plain pillar is no tree
        enchantCircle(g);
        cast(g);
        assertEquals("The forest answers. 2 trees kindle around you.", g.lastMessage());
        assertTrue(g.get(oak).m_60713_(DruidcraftBlocks.OAK_LOG_LIT.get()));
        // Only the bottom log turns into a lit log, and the one above it stays plain.
        assertTrue(g.get(oak.m_7494_()).m_60713_(Blocks.f_49999_));
        // a log without a lit variant gets a light block beside it
        assertTrue(g.get(mangrove.m_7918_(0, 0, -1)).m_60713_(Blocks.f_152480_));
        // C ends up as f_50081_, the same block used on two slots, not the centre block the circle
        // was laid with.
        assertTrue(g.get(C).m_60713_(Blocks.f_50081_));
        assertTrue(g.get(arm(2)).m_60795_());
        // The dust at (-2,0,0) turns to scorched dust.
        assertTrue(g.get(C.m_7918_(-2, 0, 0)).m_60713_(DruidcraftBlocks.SCORCHED_DUST.get()));
    }

    @Test
    void withNoTreesNearTheWorkingStillTakesHold() {
        Game g = Game.start();
        BlockPos floating = new BlockPos(3, 70, -12);
        g.set(floating, Blocks.f_49999_);   // a log in mid-air has no sturdy footing
        enchantCircle(g);
        cast(g);
        assertEquals("The working takes hold, but no trees stood near enough to answer.", g.lastMessage());
        // The log with nothing under it is not counted, so it stays unchanged.
        assertTrue(g.get(floating).m_60713_(Blocks.f_49999_));
    }
}
