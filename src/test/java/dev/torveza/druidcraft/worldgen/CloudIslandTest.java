/*
 * Places the druidicdreams cloud_island configured feature into a Game from Game.start() and
 * inspects the blocks around the origin. Each test places through place, then reads blocks back at
 * the positions box yields. The tests cover which feature the data resolves to, how many clouds
 * land and how far they spread, that existing blocks are left alone, where thread blocks sit, and
 * that a box already full of stone gets no placement.
 */
package dev.torveza.druidcraft.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import org.junit.jupiter.api.Test;

/** H2 cloud island: the shipped worldgen data leads to the registered feature, which places a flat ragged blob of cloud. */
class CloudIslandTest {

    /**
     * Resolves the configured feature again on every call and runs m_224953_ at the given origin;
     * the tests treat its boolean as whether anything was placed.
     */
    private static boolean place(Game game, BlockPos origin) {
        ConfiguredFeature<?, ?> island = ConfiguredFeature.fromData(new ResourceLocation("druidicdreams", "cloud_island"));
        return island.m_224953_(game.level, game.level.m_7726_().m_8481_(), game.level.m_213780_(), origin);
    }

    /** Every position from -8..8 across and -3..top-1 up around o. */
    private static List<BlockPos> box(BlockPos o, int top) {
        List<BlockPos> out = new ArrayList<>();
        // With top 6 this gives 17 × 9 × 17 = 2601 positions, with y offsets -3 through 5.
        for (int x = -8; x <= 8; x++) for (int y = -3; y < top; y++) for (int z = -8; z <= 8; z++) out.add(o.m_7918_(x, y, z));
        return out;
    }

    private static int count(Game game, BlockPos o, Block block) {
        int n = 0;
        for (BlockPos p : box(o, 6)) if (game.get(p).m_60713_(block)) n++;
        return n;
    }

    @Test
    void theShippedDataPlacesACloudIsland() {
        Game game = Game.start();
        BlockPos origin = new BlockPos(0, 200, 0);
        // assertSame requires the registered CLOUD_ISLAND feature object itself, not merely an
        // equal one.
        assertSame(DruidcraftFeatures.CLOUD_ISLAND.get(),
                ConfiguredFeature.fromData(new ResourceLocation("druidicdreams", "cloud_island")).feature());
        assertTrue(place(game, origin));
        assertTrue(game.get(origin).m_60713_(DruidcraftBlocks.CLOUD.get()));
        int clouds = count(game, origin, DruidcraftBlocks.CLOUD.get());
        // The wide bounds of 61..699 leave room for the random shape.
        assertTrue(clouds > 60 && clouds < 700, "clouds " + clouds);
        // Nothing outside 7 blocks across or below 2 / above 3 (plus a thread on top).
        for (BlockPos p : box(origin, 6)) {
            // Origin x and z are 0, so the raw x and z are already offsets.
            int dx = p.m_123341_(), dy = p.m_123342_() - 200, dz = p.m_123343_();
            if (game.get(p).m_60713_(DruidcraftBlocks.CLOUD.get()))
                assertTrue(Math.abs(dx) <= 7 && Math.abs(dz) <= 7 && dy >= -2 && dy <= 3, "cloud at " + p);
        }
    }

    @Test
    void islandsOnlyFillAirAndThreadsOfNemRestOnTheirTops() {
        Game game = Game.start();
        BlockPos origin = new BlockPos(0, 200, 0);
        // The first test shows cloud landing at the origin, so stone surviving here shows
        // placement fills only air.
        game.set(origin, Blocks.f_50069_);
        game.set(origin.m_7918_(1, 0, 0), Blocks.f_50069_);
        place(game, origin);
        assertTrue(game.get(origin).m_60713_(Blocks.f_50069_));
        assertTrue(game.get(origin.m_7918_(1, 0, 0)).m_60713_(Blocks.f_50069_));
        int threads = 0;
        for (int i = 0; i < 20; i++) {
            // Origins 20 apart, from x -200 to 180, keep the 17-wide boxes from overlapping, so no
            // block is counted twice.
            BlockPos o = new BlockPos(i * 20 - 200, 150, 40);
            place(game, o);
            for (BlockPos p : box(o, 6)) {
                if (!game.get(p).m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get())) continue;
                threads++;
                assertTrue(game.get(p.m_7495_()).m_60713_(DruidcraftBlocks.CLOUD.get()));
                assertFalse(game.get(p.m_7494_()).m_60713_(DruidcraftBlocks.CLOUD.get()));
            }
        }
        // Threads are summed over all 20 islands.
        assertTrue(threads > 5 && threads < 120, "threads " + threads);
    }

    @Test
    void anIslandWithNoAirToFillPlacesNothing() {
        Game game = Game.start();
        BlockPos origin = new BlockPos(0, 200, 0);
        // Stone fills offsets -3..4, and count then scans up to offset 5, one layer beyond.
        for (BlockPos p : box(origin, 5)) game.set(p, Blocks.f_50069_);
        assertFalse(place(game, origin));
        assertEquals(0, count(game, origin, DruidcraftBlocks.CLOUD.get()));
    }
}
