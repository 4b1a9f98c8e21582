/*
 * Checks how the root network grows from logs and shrinks when they break. A log placed touching a
 * claimed block joins along with everything linked to it, and earns one Growth Point per new log.
 * Logs that only regrow the network up to its recorded peak size earn nothing. Breaking a log
 * removes the branch no longer linked to the Heart, and breaking the Heart frees every claim and
 * member. Each test binds at a fixed Heart position and places logs along the x row beside it.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** B7 growing the root network, B8 breaking logs and the Heart. */
class RootGrowthTest {

    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    /**
     * The network starts at size 1, holding the Heart alone, as the stray-log test shows.
     */
    private static RootNetwork bind(Game game) {
        game.set(HEART, Blocks.f_49999_);
        game.click(HEART, true);
        return ForestManager.get(game.level).getNetworkByHeart(HEART);
    }

    /**
     * Steps n blocks along x from the Heart: east(1) touches it, while east(2) and beyond do not.
     */
    private static BlockPos east(int n) {
        return HEART.m_7918_(n, 0, 0);
    }

    /** The player places an oak log on top of the floor block below {@code pos}. */
    private static void place(Game game, BlockPos pos) {
        game.hold(Blocks.f_49999_);
        // Placing through a right-click runs the normal placement path, which triggers absorption.
        // game.set does not; the upgrade test follows it with a manual onLogPlaced call.
        game.player.rightClickBlock(pos.m_7495_(), Direction.UP, InteractionHand.MAIN_HAND);
        // Fails early if the placement was refused, so the size checks that follow cannot be
        // misread.
        assertSame(Blocks.f_49999_, game.get(pos).m_60734_());
    }

    @Test
    void aPlacedLogTouchingTheNetworkIsAbsorbedAndEarnsAPoint() {
        Game game = Game.start();
        RootNetwork net = bind(game);
        place(game, east(1));
        // The Heart plus one log gives size 2, and the single new log earns 1 point.
        assertEquals(2, net.size());
        assertEquals(1, net.getUpgradePoints(game.player.m_20148_()));
        assertEquals("Your roots deepen. +1 Growth Point.", game.lastMessage());
        assertTrue(ForestManager.get(game.level).isClaimed(east(1)));
    }

    @Test
    void aLogMassJoinsWhenLinkedAndAStrayLogStaysUnclaimed() {
        Game game = Game.start();
        RootNetwork net = bind(game);
        // Logs two or more blocks from the Heart are not linked, so the network stays at size 1.
        place(game, east(3));
        place(game, east(4));
        assertEquals(1, net.size());
        // A diagonal link is enough; the mass behind it comes along.
        game.set(east(2).m_7494_(), Blocks.f_49999_);
        // east(1) links the Heart to the log set above east(2), and through it to east(3) and
        // east(4). That is 4 new logs, 1 + 4 = 5 members and 4 points.
        place(game, east(1));
        assertEquals(5, net.size());
        assertEquals("Your roots deepen. +4 Growth Points.", game.lastMessage());
    }

    @Test
    void aGrownSaplingBesideTheNetworkIsAbsorbed() {
        Game game = Game.start();
        RootNetwork net = bind(game);
        BlockPos sapling = game.set(HEART.m_7918_(0, 0, 1), Blocks.f_50746_);
        SaplingBlock block = (SaplingBlock) Blocks.f_50746_;
        // The sapling block's method is called twice; the assertion below requires its spot to
        // hold a log afterwards.
        block.m_222000_(game.level, sapling, game.get(sapling), game.level.m_213780_());
        block.m_222000_(game.level, sapling, game.get(sapling), game.level.m_213780_());
        assertSame(Blocks.f_49999_, game.get(sapling).m_60734_());
        // Absorption is checked only after one tick.
        game.tick(1);
        int logs = 0;
        while (game.get(sapling.m_6630_(logs)).m_60713_(Blocks.f_49999_)) logs++;
        // The loop counts logs up the column from the sapling spot and stops at the first block
        // that is not a log. The network holds those logs plus the Heart, and each log earns a
        // point.
        assertEquals(1 + logs, net.size());
        assertEquals(logs, net.getUpgradePoints(game.player.m_20148_()));
    }

    @Test
    void breakingALogPrunesTheCutOffBranchAndRegrowingToThePeakEarnsNothing() {
        Game game = Game.start();
        RootNetwork net = bind(game);
        // Each of the three placements extends the chain and earns one point.
        for (int i = 1; i <= 3; i++) place(game, east(i));
        assertEquals(3, net.getUpgradePoints(game.player.m_20148_()));

        // Breaking east(1) cuts east(2) and east(3) off from the Heart, so only the Heart stays;
        // the peak remains 4.
        game.player.breakBlock(east(1));
        assertEquals(1, net.size());
        assertFalse(ForestManager.get(game.level).isClaimed(east(3)));
        assertEquals(4, net.getPeakSize());

        // Regrowing to size 4 only returns to the peak and earns nothing. east(4) brings the size
        // to 5, the first step above the peak, and earns one point.
        place(game, east(1));
        assertEquals(4, net.size());
        assertEquals(3, net.getUpgradePoints(game.player.m_20148_()));
        place(game, east(4));
        assertEquals(4, net.getUpgradePoints(game.player.m_20148_()));
    }

    @Test
    void breakingTheHeartDissolvesTheNetwork() {
        Game game = Game.start();
        bind(game);
        place(game, east(1));
        // Breaking the Heart dissolves the whole network: membership and claims are dropped and
        // the Heart block is gone.
        game.player.breakBlock(HEART);
        assertEquals("The Heart of the Forest is destroyed. Its roots wither.", game.lastMessage());
        ForestManager fm = ForestManager.get(game.level);
        assertFalse(fm.isMemberOfAnyNetwork(game.player.m_20148_()));
        assertFalse(fm.isClaimed(east(1)));
        assertTrue(game.get(HEART).m_60795_());
        // The freed player may bind again.
        BlockPos log = game.set(new BlockPos(-3, 64, -3), Blocks.f_49999_);
        // A sneak-click on any fresh log binds again, which shows the old membership was fully
        // cleared.
        game.click(log, true);
        assertEquals("The forest accepts you. This is your Heart.", game.lastMessage());
    }
}
