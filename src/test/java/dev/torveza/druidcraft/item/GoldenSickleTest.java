package dev.torveza.druidcraft.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** F3 Golden Sickle: oak leaves cut with it can drop a Sprig of Mistletoe. */
class GoldenSickleTest {

    /** Mistletoe dropped from breaking 40 leaves of one kind holding the given item (null: the sickle). */
    static long mistletoe(Block leaves, ItemLike held) {
        Game g = Game.start();
        g.hold(held == null ? DruidcraftBlocks.GOLDEN_SICKLE.get() : held);
        for (int i = 0; i < 40; i++) {
            BlockPos pos = g.set(new BlockPos(i % 8 - 4, 64, i / 8 - 4), leaves);
            g.player.breakBlock(pos);
        }
        return g.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity item
                && item.m_32055_().m_150930_(DruidcraftBlocks.SPRIG_OF_MISTLETOE.get())).count();
    }

    @Test
    void oakLeavesCutWithTheGoldenSickleSometimesDropMistletoe() {
        long cut = mistletoe(Blocks.OAK_LEAVES, null);
        assertTrue(cut > 0 && cut < 40, "one in four or so, got " + cut);
    }

    @Test
    void noMistletoeWithoutTheSickleOrFromOtherLeaves() {
        assertEquals(0, mistletoe(Blocks.OAK_LEAVES, Blocks.f_50069_));
        assertEquals(0, mistletoe(Blocks.BIRCH_LEAVES, null));
    }
}
