/*
 * Checks how LitLogs lights and reverts a block at one fixed spot. Each of the seven vanilla logs
 * is swapped for a lit version that keeps its axis, while other blocks get a separate light block
 * on a free side. Each test calls ignite and revert on AT and reads the world back through the
 * Game helper. Lighting a block twice must change nothing, and a block with no free side gets no
 * light block at all.
 */
package dev.torveza.druidcraft.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** E4 lit logs: the seven vanilla logs swap for their lit blocks; anything else gets a light block. */
class LitLogsTest {

    /**
     * All three tests work on this one position, each in its own fresh game.
     */
    static final BlockPos AT = new BlockPos(0, 64, 4);

    @Test
    void eachVanillaLogIgnitesToItsGlowingLogAndRevertsKeepingItsAxis() {
        Game g = Game.start();
        // The two lists line up by index, so each vanilla log is checked against the lit block at
        // the same index.
        Block[] logs = {Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_, Blocks.f_50002_, Blocks.f_50003_, Blocks.f_271170_, Blocks.f_50004_};
        List<Block> lit = List.of(DruidcraftBlocks.OAK_LOG_LIT.get(), DruidcraftBlocks.SPRUCE_LOG_LIT.get(), DruidcraftBlocks.BIRCH_LOG_LIT.get(),
                DruidcraftBlocks.JUNGLE_LOG_LIT.get(), DruidcraftBlocks.ACACIA_LOG_LIT.get(), DruidcraftBlocks.CHERRY_LOG_LIT.get(),
                DruidcraftBlocks.DARK_OAK_LOG_LIT.get());
        for (int i = 0; i < logs.length; i++) {
            // The X axis is set on purpose, because keeping it after the swap shows the axis is
            // copied over.
            g.set(AT, logs[i].m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
            LitLogs.ignite(g.level, AT);
            BlockState state = g.get(AT);
            assertSame(lit.get(i), state.m_60734_());
            assertEquals(Direction.Axis.X, state.m_61143_(RotatedPillarBlock.f_55923_));
            assertTrue(LitLogs.isLit(state));
            assertTrue(state.getLightEmission() > 0);
            // Still a log, so the network, the vortex and a wisp's guard treat it as one.
            assertTrue(state.m_204336_(BlockTags.f_13106_));
            // Lighting it again leaves it as it is, with no light block beside it.
            LitLogs.ignite(g.level, AT);
            // A second ignite must leave the state unchanged, and none of the four sides may gain
            // a light block, since a lit log gives its own light.
            assertEquals(state, g.get(AT));
            for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST})
                assertTrue(g.get(AT.m_121945_(d)).m_60795_());
            LitLogs.revert(g.level, AT);
            assertSame(logs[i], g.get(AT).m_60734_());
            assertEquals(Direction.Axis.X, g.get(AT).m_61143_(RotatedPillarBlock.f_55923_));
        }
    }

    @Test
    void aWispOnALogWithoutAGlowingFormLightsItWithALightBlockThatBottlingClears() {
        Game g = Game.start();
        g.set(AT, Blocks.f_220832_);
        g.set(AT.m_121945_(Direction.NORTH), Blocks.f_50069_);
        LongOpenHashSet guarded = new LongOpenHashSet(new long[] {AT.m_121878_()});
        // The guarded set holds only AT, packed as a long, which is the form summon takes.
        WispEntity wisp = WispEntity.summon(g.level, AT, Blocks.f_220832_, guarded);
        assertSame(Blocks.f_220832_, g.get(AT).m_60734_());
        // North is taken, so the light goes south.
        BlockState light = g.get(AT.m_121945_(Direction.SOUTH));
        assertSame(Blocks.f_152480_, light.m_60734_());
        // The light block is placed at level 14.
        assertEquals(14, light.m_61143_(LightBlock.f_153657_));
        LitLogs.ignite(g.level, AT);
        // Igniting again must not add a second light block on the next free side.
        assertTrue(g.get(AT.m_121945_(Direction.WEST)).m_60795_());

        g.hold(DruidcraftBlocks.SPIRIT_JAR_ITEM.get());
        // Bottling the wisp with an empty spirit jar in hand removes the light block it placed.
        g.player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertFalse(g.get(AT.m_121945_(Direction.SOUTH)).m_60713_(Blocks.f_152480_));
    }

    @Test
    void aBlockWalledInOnAllFourSidesStaysUnlit() {
        Game g = Game.start();
        g.set(AT, Blocks.f_50069_);
        for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) g.set(AT.m_121945_(d), Blocks.f_50069_);
        // A revert after an ignite that could place nothing must leave the four stone walls as
        // they were.
        LitLogs.ignite(g.level, AT);
        LitLogs.revert(g.level, AT);
        for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST})
            assertSame(Blocks.f_50069_, g.get(AT.m_121945_(d)).m_60734_());
    }
}
