/*
 * Checks a Heart's passive log store and how logs are taken out: a bound Heart gains one log per
 * 400 ticks up to 64, an ownerless Heart gains none, and left-clicks by the owner move logs into
 * the inventory. A stranger takes nothing.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B5 passive logs, B6 withdrawing them with a left-click. */
class HeartLogsTest {

    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    /**
     * Places a log at HEART, binds it with the owner's sneak-click and returns the Heart's block
     * entity.
     */
    private static HeartOfTheForestBlockEntity bind(Game game) {
        game.set(HEART, Blocks.f_50000_);
        game.click(HEART, true);
        return (HeartOfTheForestBlockEntity) game.level.m_7702_(HEART);
    }

    /**
     * Returns leftClickBlock's result, which the tests read as whether normal digging was
     * cancelled.
     */
    private static boolean leftClick(Game game, boolean sneaking) {
        game.player.setShiftKeyDown(sneaking);
        boolean cancelled = game.player.leftClickBlock(HEART, Direction.UP);
        game.player.setShiftKeyDown(false);
        return cancelled;
    }

    /**
     * Sums stack sizes of the item over inventory slots 0 to 35.
     */
    private static int count(ServerPlayer p, Item item) {
        int n = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (s.m_41720_() == item) n += s.m_41613_();
        }
        return n;
    }

    @Test
    void anOwnedHeartStoresOneLogEvery400TicksUpTo64() {
        Game game = Game.start();
        HeartOfTheForestBlockEntity heart = bind(game);
        game.tick(399);
        assertEquals(0, heart.getStoredLogs());
        game.tick(1);
        assertEquals(1, heart.getStoredLogs());
        // Without a cap, 70 more intervals would make 71 logs, so 64 shows the limit.
        game.tick(400 * 70);
        assertEquals(64, heart.getStoredLogs());
    }

    @Test
    void aHeartWithoutOwnerStoresNothing() {
        Game game = Game.start();
        game.set(HEART, DruidcraftBlocks.HEART_OF_THE_FOREST.get());
        // 800 ticks would have given an owned Heart two logs.
        game.tick(800);
        assertEquals(0, ((HeartOfTheForestBlockEntity) game.level.m_7702_(HEART)).getStoredLogs());
    }

    @Test
    void leftClickTakesOneLogAndSneakingTakesAll() {
        Game game = Game.start();
        HeartOfTheForestBlockEntity heart = bind(game);
        // Three intervals store three logs: a plain click takes one, a sneaking click the other
        // two.
        game.tick(400 * 3);
        assertTrue(leftClick(game, false));
        assertEquals(1, count(game.player, Blocks.f_50000_.m_5456_()));
        assertEquals(2, heart.getStoredLogs());
        assertTrue(leftClick(game, true));
        assertEquals(3, count(game.player, Blocks.f_50000_.m_5456_()));
        assertEquals(0, heart.getStoredLogs());
        // An empty Heart leaves the click to normal digging.
        assertFalse(leftClick(game, false));
    }

    @Test
    void aNonMemberCannotWithdraw() {
        Game game = Game.start();
        HeartOfTheForestBlockEntity heart = bind(game);
        game.tick(400);
        ServerPlayer stranger = game.join("Stranger", 3.5, 64, 3.5);
        // The stranger's click is not cancelled and takes no log.
        assertFalse(stranger.leftClickBlock(HEART, Direction.UP));
        assertEquals(1, heart.getStoredLogs());
        assertEquals(0, count(stranger, Blocks.f_50000_.m_5456_()));
    }
}
