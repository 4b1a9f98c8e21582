/*
 * Tests for the staff, run through the Game harness: they add mobs to the level, click them with
 * the staff in the main hand, click two block corners, and then check the player's last chat line
 * together with the task and state data on the server side (AwakenedData, HarvestCropsTaskData)
 * and in the client mirror (ClientAwakenedData). The attunement persists between calls. A staff
 * click on a creature sets it, and corner clicks spend it. The tests pin down what happens to it
 * after refusals, after the creature leaves the level, and after a second creature is attuned.
 */
package dev.torveza.druidcraft.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.Awaken;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import dev.torveza.druidcraft.client.ClientAwakenedData;
import dev.torveza.druidcraft.ritual.NemInfusionData;
import dev.torveza.druidcraft.task.HarvestCropsTaskData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import org.junit.jupiter.api.Test;

class StaffOfCommandTest {

    /**
     * Every mob gets the same constant coordinates, (3.5, FLOOR_Y + 1, 3.5), so tests that make
     * several mobs put them all at one spot. Only when awaken is true is Awaken.awaken called,
     * binding the mob to the one test player's m_20148_ value.
     */
    private static <T extends LivingEntity> T awakened(Game game, EntityType<T> type, boolean awaken) {
        T mob = type.m_20615_(game.level);
        mob.m_6034_(3.5, Game.FLOOR_Y + 1, 3.5);
        game.level.m_7967_(mob);
        if (awaken) Awaken.awaken(mob, game.player.m_20148_());
        return mob;
    }

    private static void staffClick(Game game, LivingEntity target) {
        // The staff is handed over only when the main-hand stack reports m_41619_. Repeated clicks
        // therefore keep using the item already held instead of calling hold again.
        if (game.player.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        game.player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    @Test
    void attunesToAnAwakenedSheepSetsItToWorkAndStandsItDown() {
        Game game = Game.start();
        Sheep sheep = awakened(game, EntityType.f_20520_, true);
        staffClick(game, sheep);
        assertEquals("The staff turns toward it. Mark two corners to set its work area.", game.lastMessage());
        // The area needs two corner clicks, and each one replies with its own message, so
        // lastMessage tells the two steps apart.
        game.click(new BlockPos(1, 63, 1), false);
        assertEquals("First corner marked. Mark the opposite corner to finish.", game.lastMessage());
        game.click(new BlockPos(4, 63, 5), false);
        assertEquals("It sets off to tend the fields.", game.lastMessage());
        // The client mirror is keyed by the mob's m_19879_ value, and it already reads TASK
        // without any game.tick, so the sync has to happen within the click itself.
        assertEquals(AwakenState.TASK, ClientAwakenedData.get(sheep.m_19879_()).state());

        // attunement was spent on the assignment: the next click attunes, the one after stands it down
        staffClick(game, sheep);
        // Standing down must clear the assignment and return FOLLOW on both the server data and
        // the client mirror. Checking only one side would miss a missing sync.
        staffClick(game, sheep);
        assertEquals("It sets the work aside and returns to your side.", game.lastMessage());
        assertFalse(HarvestCropsTaskData.isAssigned(sheep));
        assertEquals(AwakenState.FOLLOW, AwakenedData.getState(sheep));
        assertEquals(AwakenState.FOLLOW, ClientAwakenedData.get(sheep.m_19879_()).state());
    }

    @Test
    void refusesTheUnawakenedTheInfusedAndTheUnskilledKeepingTheEarlierAttunement() {
        Game game = Game.start();
        Sheep worker = awakened(game, EntityType.f_20520_, true);
        // The worker is attuned first, and the three refusals that follow must not replace or
        // clear that attunement.
        staffClick(game, worker);

        staffClick(game, awakened(game, EntityType.f_20520_, false));
        assertEquals("It isn't Awakened -- it won't listen to you.", game.lastMessage());
        Sheep infused = awakened(game, EntityType.f_20520_, true);
        // markInfused turns an otherwise awakened mob into one that is refused, with its own
        // message.
        NemInfusionData.markInfused(infused);
        staffClick(game, infused);
        assertEquals("It's too busy floating around to pay you any mind.", game.lastMessage());
        staffClick(game, awakened(game, EntityType.f_20550_, true));
        assertEquals("It doesn't know how to do anything for you.", game.lastMessage());

        // These corners land on the worker, which proves the attunement survived all three
        // refusals. The infused sheep stays unassigned.
        game.click(new BlockPos(1, 63, 1), false);
        game.click(new BlockPos(2, 63, 2), false);
        assertTrue(HarvestCropsTaskData.isAssigned(worker));
        assertFalse(HarvestCropsTaskData.isAssigned(infused));
    }

    @Test
    void aCreatureGoneFromTheLevelEndsTheAttunement() {
        Game game = Game.start();
        Sheep sheep = awakened(game, EntityType.f_20520_, true);
        staffClick(game, sheep);
        // After m_146870_ one tick runs before the corner clicks, so the staff notices the
        // creature is gone only when a corner is clicked.
        sheep.m_146870_();
        game.tick(1);
        game.click(new BlockPos(1, 63, 1), false);
        assertEquals("Whatever it was attuned to is no longer within reach.", game.lastMessage());
        // The second corner click gets the same reply, so the first out-of-reach click left no
        // marked corner behind to be completed.
        game.click(new BlockPos(2, 63, 2), false);
        assertEquals("Whatever it was attuned to is no longer within reach.", game.lastMessage());
        assertEquals(2, game.player.getMessages().size());
    }

    @Test
    void attuningAnotherCreatureDropsAHalfMarkedCorner() {
        Game game = Game.start();
        Sheep first = awakened(game, EntityType.f_20520_, true);
        Sheep second = awakened(game, EntityType.f_20520_, true);
        staffClick(game, first);
        game.click(new BlockPos(1, 63, 1), false);
        // Attuning the second sheep discards the corner already marked for the first. Its next
        // click, at (4, 63, 4), is treated as a first corner again, so nothing is assigned.
        staffClick(game, second);
        game.click(new BlockPos(4, 63, 4), false);
        assertEquals("First corner marked. Mark the opposite corner to finish.", game.lastMessage());
        assertFalse(HarvestCropsTaskData.isAssigned(second));
    }
}
