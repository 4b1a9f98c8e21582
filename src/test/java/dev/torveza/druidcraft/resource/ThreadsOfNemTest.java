/*
 * Tests the Threads of Nem block under the player using the harness's hostJump and hostFall. The
 * tests read the vertical velocity after the jump, the health after a fall, and the count of
 * f_215695_ sounds, and compare them with the plain floor.
 */
package dev.torveza.druidcraft.resource;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.Test;

/** G5 Threads of Nem block: a player jumps four times as high off it, and landings on it do no harm. */
class ThreadsOfNemTest {

    @Test
    void playersJumpFourTimesHigherAndLandUnhurtOnThreadsOfNem() {
        Game game = Game.start();
        game.set(new BlockPos(0, 63, 0), DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get());
        game.player.hostJump();
        // 1.68 is four times the 0.42 a plain jump gives, as asserted in the next test.
        assertEquals(1.68, game.player.m_20184_().f_82480_, 1e-6);
        assertEquals(1, game.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_215695_).count());
        game.player.m_20334_(0, 0, 0);
        // After the velocity is zeroed, a fall of 20 leaves full health and adds the second
        // f_215695_ sound.
        game.player.hostFall(20);
        assertEquals(game.player.getMaxHealth(), game.player.getHealth());
        assertEquals(2, game.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_215695_).count());
    }

    @Test
    void stoneGivesAPlainJumpAndFullFallDamageAndShortDropsOnThreadsAreSilent() {
        Game game = Game.start();
        game.player.hostJump();
        assertEquals(0.42, game.player.m_20184_().f_82480_, 1e-6);
        game.player.hostFall(10);
        // A fall of 10 onto the plain floor costs exactly 7 health.
        assertEquals(game.player.getMaxHealth() - 7, game.player.getHealth(), 1e-6);
        game.set(new BlockPos(0, 63, 0), DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get());
        // The earlier jump and fall happened off the threads and left no sound, so an empty list
        // here also shows that this short drop onto the threads made none.
        game.player.hostFall(1.0f);
        assertTrue(game.level.sounds.isEmpty());
    }
}
