/*
 * Checks how awakened sheep move under their owner's orders. In FOLLOW a sheep walks up to a
 * nearby owner and teleports beside a far one, but not to an owner in another dimension. In STAY
 * it does not move at all, and in WANDER it ignores the owner. Distances are compared as squares
 * against squared limits.
 */
package dev.torveza.druidcraft.awaken;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AwakenedFollowTest {

    @Test
    void aFollowingSheepWalksToItsOwnerAndJumpsToAFarOne() {
        Game game = Game.start();
        Sheep sheep = AwakenToggleTest.awakenedSheep(game, 8.5, 0.5);
        // Sixty ticks are enough to close from eight blocks away to within 4.
        game.tick(60);
        assertTrue(sheep.m_20280_(game.player) < 4.0 * 4.0, "walked up to its owner");

        // The two end up about 30 blocks apart. Three ticks later the sheep must be within
        // sqrt(3·3·2 + 1) = sqrt(19), about 4.4 blocks, and standing on the floor level.
        game.player.m_6034_(-10.5, Game.FLOOR_Y + 1, -10.5);
        sheep.m_6034_(10.5, Game.FLOOR_Y + 1, 10.5);
        game.tick(3);
        assertTrue(sheep.m_20280_(game.player) < 3.0 * 3.0 * 2 + 1, "teleported beside its owner");
        assertEquals(Game.FLOOR_Y + 1, sheep.m_20183_().m_123342_());

        // An owner gone to the nether is not jumped to at the same spot here.
        game.player.m_6034_(-4.5, Game.FLOOR_Y + 1, 0.5);
        sheep.m_6034_(4.5, Game.FLOOR_Y + 1, 0.5);
        game.tick(1);
        // A block set in the nether under the target gives the player ground there.
        game.server.nether().m_46597_(new BlockPos(-11, Game.FLOOR_Y, -11), Blocks.f_50069_.m_49966_());
        game.player.m_8999_(game.server.nether(), -10.5, Game.FLOOR_Y + 1, -10.5, 0, 0);
        game.tick(20);
        // Its squared distance to the owner's nether coordinates stays above 14 squared, so it did
        // not jump to that spot in its own level.
        assertTrue(sheep.m_20275_(-10.5, Game.FLOOR_Y + 1, -10.5) > 14.0 * 14.0);
    }

    @Test
    void aStayingSheepHoldsItsPlaceAndAWanderingOneIgnoresItsOwner() {
        Game game = Game.start();
        Sheep stay = AwakenToggleTest.awakenedSheep(game, 8.5, 0.5);
        // Two clicks take FOLLOW through WANDER to STAY.
        game.player.interactOn(stay, InteractionHand.MAIN_HAND);
        game.player.interactOn(stay, InteractionHand.MAIN_HAND);
        assertEquals(AwakenState.STAY, AwakenedData.getState(stay));
        game.player.m_6034_(-10.5, Game.FLOOR_Y + 1, -10.5);
        game.tick(200);
        // After 200 ticks with the owner far away, x and z are unchanged.
        assertEquals(8.5, stay.m_20185_(), 1e-6);
        assertEquals(0.5, stay.m_20189_(), 1e-6);

        Sheep wander = AwakenToggleTest.awakenedSheep(game, 10.5, 10.5);
        // One click puts this sheep in WANDER, and 40 ticks later it is still more than 14 blocks
        // from the owner.
        game.player.interactOn(wander, InteractionHand.MAIN_HAND);
        game.tick(40);
        assertTrue(wander.m_20280_(game.player) > 14.0 * 14.0);
    }
}
