/*
 * Tests the Root of Tir crop against plain crops. It is planted by clicking with the root, growth
 * is compared by ticking mirrored fields side by side, bone meal is applied directly through the
 * crop block's methods, and the drop of a ripe crop is broken and counted. The age helper reads
 * the age from whatever CropBlock occupies a position.
 */
package dev.torveza.druidcraft.resource;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** G7 Root of Tir: a crop planted from its root on farmland that grows a quarter as fast as wheat; bone meal gives a third; its table gives the drop. */
class RootOfTirTest {

    private static int age(Game game, BlockPos pos) {
        BlockState s = game.get(pos);
        return ((CropBlock) s.m_60734_()).m_52305_(s);
    }

    @Test
    void rootOfTirIsPlantedFromItsRootAndGrowsAQuarterAsFastAsWheat() {
        Game game = Game.start();
        BlockPos soil = game.set(new BlockPos(10, 63, 10), Blocks.f_50093_);
        game.hold(DruidcraftBlocks.ROOT_OF_TIR.get());
        // This first click targets the block beside the farmland, and it must leave the space
        // above empty.
        game.click(new BlockPos(9, 63, 10), false);
        assertTrue(game.get(new BlockPos(9, 64, 10)).m_60795_(), "a root cannot be planted on stone");
        game.click(soil, false);
        assertSame(DruidcraftBlocks.ROOT_OF_TIR_CROP.get(), game.get(soil.m_7494_()).m_60734_());

        // A 33 by 33 farmland grid carries Root of Tir at x < 0 and f_50092_ at x > 0, with
        // f_50016_ along x = 0. That gives 16 * 33 = 528 plants on each side.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) {
                game.set(new BlockPos(x, 63, z), Blocks.f_50093_);
                Block crop = x < 0 ? DruidcraftBlocks.ROOT_OF_TIR_CROP.get() : x > 0 ? Blocks.f_50092_ : Blocks.f_50016_;
                game.set(new BlockPos(x, 64, z), crop);
            }
        game.tick(8000);
        int tir = 0, wheat = 0;
        // Column x is paired with column -x, so both sums cover the same 528 mirrored positions.
        for (int x = 1; x <= 16; x++)
            for (int z = -16; z <= 16; z++) {
                tir += age(game, new BlockPos(-x, 64, z));
                wheat += age(game, new BlockPos(x, 64, z));
            }
        double ratio = (double) wheat / tir;
        // The ratio must fall between 2.8 and 5.5 around the quarter rate. tir > 40 is checked
        // first, so a stalled Root of Tir fails before a near-zero divisor can inflate the ratio.
        assertTrue(tir > 40 && ratio > 2.8 && ratio < 5.5, "tir " + tir + " wheat " + wheat);
    }

    @Test
    void bonemealGivesAThirdOfTheUsualGrowth() {
        Game game = Game.start();
        RootOfTirCropBlock crop = DruidcraftBlocks.ROOT_OF_TIR_CROP.get();
        int none = 0, one = 0;
        for (int x = -10; x <= 10; x++) {
            BlockPos pos = game.set(new BlockPos(x, 64, 3), crop);
            // Each fresh crop must accept bone meal through m_7370_ before m_214148_ applies it
            // once.
            assertTrue(crop.m_7370_(game.level, pos, game.get(pos), false));
            crop.m_214148_(game.level, game.level.m_213780_(), pos, game.get(pos));
            if (age(game, pos) == 0) none++;
            else if (age(game, pos) == 1) one++;
        }
        // The usual 2..5 stages divided by 3: a quarter of the uses give nothing, the rest one stage.
        assertEquals(21, none + one);
        assertTrue(none >= 1 && one > none, none + " / " + one);
        BlockPos ripe = game.set(new BlockPos(0, 64, 5), crop.m_52289_(RootOfTirCropBlock.MAX_AGE));
        // A crop at MAX_AGE refuses bone meal.
        assertFalse(crop.m_7370_(game.level, ripe, game.get(ripe), false));
    }

    @Test
    void aRipeCropBrokenDropsTheOneRootOfTirItsTableGives() {
        Game game = Game.start();
        BlockPos pos = game.set(new BlockPos(2, 64, 2), DruidcraftBlocks.ROOT_OF_TIR_CROP.get().m_52289_(RootOfTirCropBlock.MAX_AGE));
        assertTrue(game.player.breakBlock(pos));
        // Every item entity in the level is counted, so exactly one stack of exactly one root
        // means nothing else dropped.
        var drops = game.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
        assertEquals(1, drops.size());
        assertSame(DruidcraftBlocks.ROOT_OF_TIR.get(), drops.get(0).m_41720_());
        assertEquals(1, drops.get(0).m_41613_());
    }
}
