/*
 * Drives binding to and joining a Heart of the Forest through Game's simulated clicks. The tests
 * check the chat messages, the respawn point, the block entity's owner and log type, ForestManager
 * membership, and the mining fatigue that unbound survival players get each tick. Every test
 * starts a fresh Game, so nothing carries over between them.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B1 bind a Heart, B2 join one, B10 unbound fatigue. */
class HeartBindingTest {

    @Test
    void sneakClickingALogWithAnEmptyHandBindsAHeart() {
        Game game = Game.start();
        BlockPos log = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        // A sneaking click with an empty hand is what binds: the log turns into the Heart, and its
        // block entity stores the clicked log's type.
        game.click(log, true);
        assertTrue(game.get(log).m_60713_(DruidcraftBlocks.HEART_OF_THE_FOREST.get()));
        assertEquals("The forest accepts you. This is your Heart.", game.lastMessage());
        assertEquals(log, game.player.getRespawnPosition());
        assertTrue(ForestManager.get(game.level).isMemberOfAnyNetwork(game.player.m_20148_()));
        HeartOfTheForestBlockEntity heart = (HeartOfTheForestBlockEntity) game.level.m_7702_(log);
        assertEquals(game.player.m_20148_(), heart.getOwner());
        assertEquals("minecraft:oak_log", heart.getLogBlockId().toString());
    }

    @Test
    void bindingRefusesAClaimedLogAPlayerAlreadyBoundAndIgnoresOtherClicks() {
        Game game = Game.start();
        BlockPos heart = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        game.click(heart, true);
        game.hold(Blocks.f_49999_);
        // Placing a log on the floor block beside the Heart puts it at (3, 64, 2), which the
        // network then claims.
        game.player.rightClickBlock(new BlockPos(3, 63, 2), Direction.UP, InteractionHand.MAIN_HAND);
        BlockPos claimed = new BlockPos(3, 64, 2);

        ServerPlayer other = game.join("Other", 3.5, 64, 3.5);
        // A second player sneak-clicks the claimed log; it is refused and stays a plain log.
        game.click(other, claimed, true);
        assertEquals("This log already belongs to a root network.", Game.lastMessage(other));
        assertSame(Blocks.f_49999_, game.get(claimed).m_60734_());

        BlockPos second = game.set(new BlockPos(-4, 64, -4), Blocks.f_50000_);
        // A fresh, unclaimed log, but the player is already bound, so it is refused and left as it
        // was.
        game.click(second, true);
        assertEquals("You have already bound your Heart of the Forest.", game.lastMessage());
        assertSame(Blocks.f_50000_, game.get(second).m_60734_());
        // Bound in the overworld, the player binds no second Heart in the nether either.
        ServerLevel nether = game.server.nether();
        nether.m_46597_(second, Blocks.f_49999_.m_49966_());
        // Moves the player to the nether, standing by the same coordinates as the refused log.
        game.player.m_8999_(nether, -3.5, 64, -2.5, 0, 0);
        game.click(second, true);
        assertEquals("You have already bound your Heart of the Forest.", game.lastMessage());
        assertSame(Blocks.f_49999_, nether.m_8055_(second).m_60734_());
        // The player returns to the overworld before the remaining clicks.
        game.player.m_8999_(game.level, 0.5, 64, 0.5, 0, 0);

        // Not sneaking, or holding something, leaves the log a log.
        game.click(other, second, false);
        // Holding stone while sneaking also fails to bind.
        game.hold(other, Blocks.f_50069_, 1);
        game.click(other, second, true);
        assertSame(Blocks.f_50000_, game.get(second).m_60734_());
        // After all these refused clicks the other player belongs to no network.
        assertFalse(ForestManager.get(game.level).isMemberOfAnyNetwork(other.m_20148_()));
    }

    @Test
    void sneakClickingAnotherPlayersHeartJoinsItsNetwork() {
        Game game = Game.start();
        BlockPos heart = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        game.click(heart, true);
        ServerPlayer friend = game.join("Friend", 3.5, 64, 3.5);
        // One tick gives the still unbound friend mining fatigue, so the join can be seen to lift
        // it.
        game.tick(1);
        assertNotNull(friend.m_21124_(MobEffects.f_19599_));
        game.click(friend, heart, true);
        assertNull(friend.m_21124_(MobEffects.f_19599_));
        assertEquals("The forest accepts you too. This Heart is now yours as well.", Game.lastMessage(friend));
        assertEquals(heart, friend.getRespawnPosition());
        RootNetwork net = ForestManager.get(game.level).getNetworkByHeart(heart);
        assertTrue(net.isMember(friend.m_20148_()));
        // Joining adds a member but leaves the first player as owner.
        assertEquals(game.player.m_20148_(), net.getOwner());
    }

    @Test
    void joiningRefusesASilentHeartAMemberAndAPlayerBoundElsewhere() {
        Game game = Game.start();
        BlockPos heart = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        game.click(heart, true);
        // Clicking your own Heart again is refused with its own message.
        game.click(heart, true);
        assertEquals("You are already bound to this Heart.", game.lastMessage());

        ServerPlayer other = game.join("Other", 3.5, 64, 3.5);
        BlockPos own = game.set(new BlockPos(-4, 64, -4), Blocks.f_49999_);
        // The other player binds a Heart of their own first, so joining the first Heart is refused
        // as already bound.
        game.click(other, own, true);
        game.click(other, heart, true);
        assertEquals("You have already bound your Heart of the Forest.", Game.lastMessage(other));
        assertFalse(ForestManager.get(game.level).getNetworkByHeart(heart).isMember(other.m_20148_()));

        ServerPlayer loner = game.join("Loner", 5.5, 64, 5.5);
        // A Heart block placed directly, without binding, has no network: clicking it is refused
        // as silent and joins nothing.
        BlockPos silent = game.set(new BlockPos(6, 64, 6), DruidcraftBlocks.HEART_OF_THE_FOREST.get());
        game.click(loner, silent, true);
        assertEquals("This Heart is silent. No forest answers here.", Game.lastMessage(loner));
        assertFalse(ForestManager.get(game.level).isMemberOfAnyNetwork(loner.m_20148_()));
    }

    @Test
    void unboundSurvivalPlayersGetMiningFatigueThatBindingLifts() {
        Game game = Game.start();
        game.tick(1);
        MobEffectInstance fatigue = game.player.m_21124_(MobEffects.f_19599_);
        // The first tick gives fatigue at amplifier 0 with more than 190 ticks left.
        assertEquals(0, fatigue.m_19564_());
        assertTrue(fatigue.m_19557_() > 190);

        BlockPos log = game.set(new BlockPos(2, 64, 2), Blocks.f_49999_);
        game.click(log, true);
        assertNull(game.player.m_21124_(MobEffects.f_19599_));
        // Five more ticks show that fatigue is not given again to a bound player.
        game.tick(5);
        assertNull(game.player.m_21124_(MobEffects.f_19599_));
    }

    @Test
    void fatigueIsToppedUpAtTheThresholdKeptWhenStrongerAndClearedInCreative() {
        Game game = Game.start();
        game.tick(1);
        // 200 ticks given; it is still the first instance until 100 or fewer remain.
        game.tick(98);
        int before = game.player.m_21124_(MobEffects.f_19599_).m_19557_();
        assertTrue(before > 100 && before < 110, "not refreshed every tick: " + before);
        // This runs on until one tick past the threshold: with before at 105 it ticks 6 more,
        // which would leave 99 on the old instance, so more than 190 remaining proves a top-up.
        game.tick(before - 100 + 1);
        assertTrue(game.player.m_21124_(MobEffects.f_19599_).m_19557_() > 190);

        // A stronger instance with amplifier 2 and 50 ticks, added just before switching to
        // creative.
        game.player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 50, 2, false, true, true));
        game.player.setGameMode(GameType.CREATIVE);
        game.tick(1);
        // Amplifier 2 after a tick in creative shows the stronger instance is kept, neither
        // replaced nor cleared.
        assertEquals(2, game.player.m_21124_(MobEffects.f_19599_).m_19564_());

        // A player who has just joined gets fatigue on the first tick, and it is removed once they
        // are in creative.
        ServerPlayer builder = game.join("Builder", 4.5, 64, 4.5);
        game.tick(1);
        assertNotNull(builder.m_21124_(MobEffects.f_19599_));
        builder.setGameMode(GameType.CREATIVE);
        game.tick(1);
        assertNull(builder.m_21124_(MobEffects.f_19599_));
    }
}
