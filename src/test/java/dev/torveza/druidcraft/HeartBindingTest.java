package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class HeartBindingTest {

    @Test
    void sneakClickingALogWithAnEmptyHandBindsAHeart() {
        Game game = Game.start();
        BlockPos log = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        game.click(log, true);
        assertTrue(game.get(log).m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get()));
        assertEquals("The forest accepts you. This is your Heart.", game.lastMessage());
        assertEquals(log, game.player.getRespawnPosition());
        assertTrue(ForestManager.get(game.level).isMemberOfAnyNetwork(game.player.m_20148_()));
    }
}
