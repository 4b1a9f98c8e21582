/*
 * Tests the Blood of Muir cauldron by clicking Muir fish into a cauldron block placed in the
 * level. Fish go one per click into a BloodOfMuirCauldronBlockEntity whose count drives the LEVEL
 * tier, and the coagulation timer is checked by ticking around COAGULATE_TICKS. The helpers read
 * the tier from the block state and the fish count from the block entity at the same position.
 */
package dev.torveza.druidcraft.muir;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** G1 Blood of Muir cauldron: a Muir fish converts an empty cauldron, more fill it in tiers, full for 12000 ticks it coagulates. */
class BloodOfMuirCauldronTest {

    private static int level(Game game, BlockPos pos) {
        return game.get(pos).m_61143_(BloodOfMuirCauldronBlock.LEVEL);
    }

    private static int fish(Game game, BlockPos pos) {
        // The cast assumes a BloodOfMuirCauldronBlockEntity is present. Calling this on the plain
        // cauldron, or after coagulation, fails instead of returning zero.
        return ((BloodOfMuirCauldronBlockEntity) game.level.m_7702_(pos)).getFishCount();
    }

    @Test
    void muirFishTurnAnEmptyCauldronIntoBloodOfMuir() {
        Game game = Game.start();
        BlockPos pos = game.set(new BlockPos(2, 64, 2), Blocks.f_50256_);
        game.hold(game.player, DruidcraftBlocks.MUIR_FISH.get(), 10);
        game.click(pos, false);
        assertSame(DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON.get(), game.get(pos).m_60734_());
        assertEquals(1, fish(game, pos));
        // Each click spends one fish from the stack (10 becomes 9), and the first one also
        // converts the cauldron.
        assertEquals(9, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        for (int i = 0; i < 8; i++) game.click(pos, false);
        assertEquals(9, fish(game, pos));
        assertEquals(1, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }

    @Test
    void tiersFollowTheFishCountAndAFullCauldronTakesNoMoreFish() {
        Game game = Game.start();
        BlockPos pos = game.set(new BlockPos(2, 64, 2), Blocks.f_50256_);
        game.hold(game.player, DruidcraftBlocks.MUIR_FISH.get(), 64);
        // The tier rises every three fish: 1 to 3 fish give tier 1, 4 to 6 give tier 2, and 7 to 9
        // give tier 3. For example, the fifth fish gives tier 2.
        int[] tiers = {1, 1, 1, 2, 2, 2, 3, 3, 3};
        for (int i = 0; i < 9; i++) {
            game.click(pos, false);
            assertEquals(tiers[i], level(game, pos), "tier after " + (i + 1) + " fish");
        }
        // A tenth fish is refused. The count stays at 9, and the hand keeps 64 - 9 = 55.
        game.click(pos, false);
        assertEquals(9, fish(game, pos));
        assertEquals(55, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // Only fish count: another item leaves the cauldron as it is.
        game.hold(Blocks.f_50069_);
        game.click(pos, false);
        assertEquals(9, fish(game, pos));
    }

    @Test
    void coagulationWaitsUntilFullAndThenTakesTheWholeTimer() {
        Game game = Game.start();
        BlockPos pos = game.set(new BlockPos(2, 64, 2), Blocks.f_50256_);
        game.hold(game.player, DruidcraftBlocks.MUIR_FISH.get(), 9);
        for (int i = 0; i < 8; i++) game.click(pos, false);
        // With only eight fish, the timer never starts: even the full COAGULATE_TICKS + 10 leaves
        // the cauldron as blood.
        game.tick(BloodOfMuirCauldronBlockEntity.COAGULATE_TICKS + 10);
        assertSame(DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON.get(), game.get(pos).m_60734_());
        game.click(pos, false);
        // The ninth fish starts a fresh full timer. One tick short it is still blood, and the
        // final tick turns it into coagulated blood, removes the block entity, and leaves 20
        // particles.
        game.tick(BloodOfMuirCauldronBlockEntity.COAGULATE_TICKS - 1);
        assertSame(DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON.get(), game.get(pos).m_60734_());
        game.tick(1);
        assertSame(DruidcraftBlocks.COAGULATED_BLOOD_OF_MUIR.get(), game.get(pos).m_60734_());
        assertNull(game.level.m_7702_(pos));
        assertEquals(20, game.level.particles.size());
    }

    @Test
    void creativePlayersKeepTheirFish() {
        Game game = Game.start();
        game.player.setGameMode(GameType.CREATIVE);
        BlockPos pos = game.set(new BlockPos(2, 64, 2), Blocks.f_50256_);
        game.hold(game.player, DruidcraftBlocks.MUIR_FISH.get(), 1);
        game.click(pos, false);
        // In creative mode two clicks add two fish while the single fish in hand is never spent.
        game.click(pos, false);
        assertEquals(2, fish(game, pos));
        assertEquals(1, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }
}
