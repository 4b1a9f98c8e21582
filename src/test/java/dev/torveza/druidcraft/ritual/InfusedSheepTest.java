/*
 * Spawns awakened sheep, some set up as infused, and checks shearing drops, wool regrowth, fall
 * damage and hovering against plain sheep. The sheep helper does the setup and dropped counts
 * items lying in the level.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.Awaken;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** G6 Nem-infused sheep: shears also drop Threads of Nem, the wool regrows, no fall damage, a hovering bob in STAY. */
class InfusedSheepTest {

    /** An awakened sheep left as the Nem Infusion ritual leaves it (infused, no gravity, the float goal). */
    private static Sheep sheep(Game game, boolean infused, double y) {
        Sheep sheep = EntityType.f_20520_.m_20615_(game.level);
        // Every test places its sheep at x 3.5, z 3.5, and the hover test checks later that it
        // never left that column.
        sheep.m_6034_(3.5, y, 3.5);
        game.level.m_7967_(sheep);
        // The player's m_20148_ value is passed to Awaken.awaken as the owner.
        Awaken.awaken(sheep, game.player.m_20148_());
        if (infused) {
            NemInfusionData.markInfused(sheep);
            sheep.m_20242_(true);
            NemFloatGoal.addTo(sheep);
        }
        return sheep;
    }

    private static long dropped(Game game, Item item) {
        // Adds up the stack counts of every item entity in the level that holds the given item, so
        // several separate drops count as one total.
        return game.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(item))
                .mapToLong(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    @Test
    void shearingAnInfusedSheepAlsoDropsThreadsOfNemAndItsWoolRegrows() {
        Game game = Game.start();
        Sheep sheep = sheep(game, true, 64);
        game.hold(Items.f_42574_);
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        assertTrue(sheep.m_29875_());
        long threads = dropped(game, DruidcraftBlocks.THREADS_OF_NEM.get());
        // The drop count is random within one to two, so either value passes.
        assertTrue(threads == 1 || threads == 2, "threads " + threads);
        // Sheared again before regrowth: nothing more.
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        assertEquals(threads, dropped(game, DruidcraftBlocks.THREADS_OF_NEM.get()));
        // Still sheared two ticks before WOOL_REGROW_INTERVAL has passed, regrown two ticks later,
        // which pins the regrowth to those last two ticks.
        game.tick(NemInfusionData.WOOL_REGROW_INTERVAL - 2);
        assertTrue(sheep.m_29875_());
        game.tick(2);
        assertFalse(sheep.m_29875_());
    }

    @Test
    void aPlainSheepGivesNoThreadsNorRegrowsAndTakesFallDamageWhereAnInfusedOneDoesNot() {
        Game game = Game.start();
        Sheep plain = sheep(game, false, 64);
        Sheep infused = sheep(game, true, 64);
        game.hold(Items.f_42574_);
        game.player.interactOn(plain, InteractionHand.MAIN_HAND);
        assertTrue(plain.m_29875_());
        assertEquals(0, dropped(game, DruidcraftBlocks.THREADS_OF_NEM.get()));
        // A full regrowth interval passes, but a plain sheep stays sheared.
        game.tick(NemInfusionData.WOOL_REGROW_INTERVAL);
        assertTrue(plain.m_29875_());
        // The same fall of 6 costs the plain sheep 3 health and the infused sheep none.
        plain.hostFall(6);
        infused.hostFall(6);
        assertEquals(plain.getMaxHealth() - 3, plain.getHealth(), 1e-6);
        assertEquals(infused.getMaxHealth(), infused.getHealth(), 1e-6);
    }

    @Test
    void anInfusedSheepInStayHoversInPlaceWithABob() {
        Game game = Game.start();
        Sheep sheep = sheep(game, true, 68);
        AwakenedData.setState(sheep, AwakenState.STAY);
        // minY starts above the spawn height of 68 and maxY starts below it, so the first tick
        // sets both.
        double minY = 99, maxY = 0;
        for (int i = 0; i < 200; i++) {
            game.tick(1);
            minY = Math.min(minY, sheep.m_20186_());
            maxY = Math.max(maxY, sheep.m_20186_());
        }
        assertEquals(3.5, sheep.m_20185_(), 1e-9);
        assertEquals(3.5, sheep.m_20189_(), 1e-9);
        // Over 200 ticks the sheep must move up and down by more than 1 block but less than 3.5.
        assertTrue(maxY - minY > 1.0 && maxY - minY < 3.5, "bob range " + (maxY - minY));
        // A plain sheep told to stay stays on the ground.
        Sheep plain = sheep(game, false, 64);
        AwakenedData.setState(plain, AwakenState.STAY);
        game.tick(100);
        assertEquals(64, plain.m_20186_(), 1e-9);
    }
}
