/*
 * Tests swim sounds in a rectangular pool of Essence of Muir. The swim helper re-applies a small x
 * velocity before every single tick, and sounds are counted by event from the level's sound list.
 * The tests cover a splash on entry, a stroke cadence tied to consecutive moving ticks, a reset on
 * stillness or leaving, and a murmur that depends on pool depth.
 */
package dev.torveza.druidcraft.muir;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** G3 swim sounds: a splash on entering Essence of Muir, a stroke every 8 moving ticks, a rare murmur with the eyes under. */
class MuirSwimSoundsTest {

    private static Game pool(int depth) {
        Game game = Game.start();
        // The pool spans x -8..8 and z -3..3, starting at y = 64 and going up depth layers, which
        // is 17 * 7 = 119 blocks per layer.
        for (int x = -8; x <= 8; x++)
            for (int z = -3; z <= 3; z++)
                for (int y = 64; y < 64 + depth; y++) game.set(new BlockPos(x, y, z), DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get());
        return game;
    }

    private static long count(Game game, SoundEvent sound) {
        return game.level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    private static void swim(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The velocity is reset before each tick, so the player counts as moving on every tick
            // of the loop.
            game.player.m_20334_(0.1, 0, 0);
            game.tick(1);
        }
    }

    @Test
    void swimmingThroughEssenceSplashesOnceThenStrokesEveryEightTicks() {
        Game game = pool(1);
        // Sixteen moving ticks produce one splash on entry and 16 / 8 = 2 strokes.
        swim(game, 16);
        assertEquals(1, count(game, SoundEvents.f_11917_));
        assertEquals(2, count(game, SoundEvents.f_11918_));
    }

    @Test
    void stillnessRestartsTheCadenceAndLeavingThenReenteringSplashesAgain() {
        Game game = pool(1);
        swim(game, 7);
        game.player.m_20334_(0, 0, 0);
        // One still tick in the middle resets the cadence. Seven ticks, a pause, then seven more
        // give no stroke, and only the eighth consecutive moving tick gives the first stroke.
        game.tick(1);
        swim(game, 7);
        assertEquals(0, count(game, SoundEvents.f_11918_));
        swim(game, 1);
        assertEquals(1, count(game, SoundEvents.f_11918_));

        // z = 10.5 lies outside the pool (which ends at z = 3). Coming back after five ticks away
        // counts as a fresh entry and splashes again.
        game.player.m_6034_(0.5, 64, 10.5);
        game.tick(5);
        game.player.m_6034_(0.5, 64, 0.5);
        game.tick(1);
        assertEquals(2, count(game, SoundEvents.f_11917_));
        // Water is not Essence: no splash there.
        game.set(new BlockPos(0, 64, 10), Blocks.f_49990_);
        game.player.m_6034_(0.5, 64, 10.5);
        game.tick(5);
        assertEquals(2, count(game, SoundEvents.f_11917_));
    }

    @Test
    void theMurmurPlaysOnlyWithTheEyesUnderEssence() {
        Game game = pool(1);
        // A one-layer pool gives no murmurs in 1000 ticks. A two-layer pool must give between 3
        // and 24.
        game.tick(1000);
        assertEquals(0, count(game, SoundEvents.f_12648_));
        Game deep = pool(2);
        deep.tick(1000);
        long murmurs = count(deep, SoundEvents.f_12648_);
        assertTrue(murmurs > 2 && murmurs < 25, "murmurs " + murmurs);
    }
}
