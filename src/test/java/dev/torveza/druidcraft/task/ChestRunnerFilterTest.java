/*
 * Checks the item filter of the chest-running fox, using the fox, point, drop and count helpers
 * from ChestRunnerTest. Clicking an awakened fox with a block in hand sets the filter. A sneaking
 * click with f_50016_ clears it, with a different message when there is nothing to clear. A fox
 * that was never awakened gets no filter. A filtered fox fetches and then ferries only the
 * matching item, and leaves the other item where it was.
 */
package dev.torveza.druidcraft.task;

import static dev.torveza.druidcraft.task.ChestRunnerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.Game;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class ChestRunnerFilterTest {

    /**
     * Sneaking is switched on only for this click and back off afterwards, so later interactions
     * in the same test are plain clicks.
     */
    private static void sneakClick(Game game, Fox fox) {
        game.hold(Blocks.f_50016_);
        game.player.setShiftKeyDown(true);
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        game.player.setShiftKeyDown(false);
    }

    @Test
    void anItemClickSetsTheFilterAndASneakingEmptyHandClearsIt() {
        Game game = Game.start();
        Fox fox = fox(game);
        game.hold(Blocks.f_50069_);
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        assertEquals("It will only carry Stone from now on.", game.lastMessage());
        assertEquals(Blocks.f_50069_.m_5456_(), ChestRunnerTaskData.getFilterItem(fox));
        sneakClick(game, fox);
        assertEquals("It will carry anything again.", game.lastMessage());
        assertFalse(ChestRunnerTaskData.hasFilter(fox));
        // A second sneaking click, when no filter is set, gives a third message instead of the
        // clearing one.
        sneakClick(game, fox);
        assertEquals("It isn't picky about what it carries.", game.lastMessage());

        // This fox is spawned but never passed to Awaken.awaken, so the same click must leave it
        // without a filter.
        Fox wild = EntityType.f_20452_.m_20615_(game.level);
        game.level.m_7967_(wild);
        game.hold(Blocks.f_50069_);
        game.player.interactOn(wild, InteractionHand.MAIN_HAND);
        assertFalse(ChestRunnerTaskData.hasFilter(wild));
    }

    @Test
    void aFilteredFoxFetchesAndFerriesOnlyTheMatchingItem() {
        Game game = Game.start();
        Fox fox = fox(game);
        game.hold(Blocks.f_50069_);
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        point(game, fox, CHEST_A);
        ((ChestBlockEntity) game.level.m_7702_(CHEST_A)).m_6836_(0, new ItemStack(Blocks.f_50493_, 4));
        // Three of the non-matching item and two of the matching item are dropped apart. After 200
        // ticks CHEST_A holds the 2 matching items and still exactly the 4 others put in slot 0.
        drop(game, Blocks.f_50493_, 3, 5.5, 2.5);
        drop(game, Blocks.f_50069_, 2, 7.5, 3.5);
        game.tick(200);
        assertEquals(2, count(game, CHEST_A, Blocks.f_50069_));
        assertEquals(4, count(game, CHEST_A, Blocks.f_50493_));

        // Pointing at CHEST_B switches to ferrying. Only the 2 matching items move, and CHEST_B
        // receives none of the others.
        point(game, fox, CHEST_B);
        game.tick(300);
        assertEquals(2, count(game, CHEST_B, Blocks.f_50069_));
        assertEquals(4, count(game, CHEST_A, Blocks.f_50493_));
        assertEquals(0, count(game, CHEST_B, Blocks.f_50493_));
    }
}
