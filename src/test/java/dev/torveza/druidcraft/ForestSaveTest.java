/*
 * Checks that root networks, a Heart's block entity and fairy rings come back intact after
 * Game.restart, which stops the server, starts a new one on its save and rejoins the same player
 * id. Each test builds some state, restarts, then reads it back through the managers' get on the
 * new level. The first test goes through a second restart, so changes made after a reload are
 * saved as well.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.UUID;

import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.network.UpgradePurchasePacket;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B11 networks, the Heart's block entity and fairy rings kept over a restart of the server. */
class ForestSaveTest {

    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    @Test
    void networksSurviveARestartOfTheServer() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_49999_);
        game.click(HEART, true);
        game.hold(Blocks.f_49999_);
        // Placing a log on the floor block one east of the Heart puts it at the cell later checked
        // as claimed, so the network counts two blocks.
        game.player.rightClickBlock(HEART.m_7918_(1, -1, 0), Direction.UP, InteractionHand.MAIN_HAND);
        ServerPlayer friend = game.join("Friend", 3.5, 64, 3.5);
        // The friend joins, so the network has a second member besides the owner.
        game.click(friend, HEART, true);

        Game later = game.restart();
        UUID owner = later.player.m_20148_();
        ForestManager fm = ForestManager.get(later.level);
        // Loading alone leaves the manager not dirty.
        assertFalse(fm.isDirty());
        RootNetwork net = fm.getNetworkByHeart(HEART);
        assertEquals(2, net.size());
        assertEquals(2, net.getPeakSize());
        assertEquals(1, net.getUpgradePoints(owner));
        assertTrue(net.isMember(friend.m_20148_()));
        assertTrue(fm.isClaimed(HEART.m_7918_(1, 0, 0)));
        // A purchase from the Heart's screen and growth past the peak after the restart are kept by the next.
        net.addUpgradePointsToAllMembers(1300);
        // A plain click opens the Heart's screen before the purchase packet goes out over the
        // attached client's channel.
        later.click(HEART, false);
        DruidcraftNetworking.CHANNEL.sendToServer(new UpgradePurchasePacket(UpgradeType.RANGE));
        later.hold(Blocks.f_49999_);
        // A second log, two east of the Heart, grows the network past its old peak of 2.
        later.player.rightClickBlock(HEART.m_7918_(2, -1, 0), Direction.UP, InteractionHand.MAIN_HAND);
        // restart runs on the already restarted game, so this reads the state after a second
        // reload.
        RootNetwork back = ForestManager.get(later.restart().level).getNetworkByHeart(HEART);
        assertEquals(3, back.size());
        assertEquals(3, back.getPeakSize());
        assertEquals(302, back.getUpgradePoints(owner));
        assertEquals(1, back.getLevel(owner, UpgradeType.RANGE));
        // The purchase is recorded for the buyer only.
        assertEquals(0, back.getLevel(friend.m_20148_(), UpgradeType.RANGE));
    }

    @Test
    void theHeartKeepsOwnerLogTypeStoreAndTimer() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_50001_);
        game.click(HEART, true);
        // 600 ticks give one log at tick 400, with 200 more already counted toward the next.
        game.tick(600);

        Game later = game.restart();
        HeartOfTheForestBlockEntity heart = (HeartOfTheForestBlockEntity) later.level.m_7702_(HEART);
        assertEquals(game.player.m_20148_(), heart.getOwner());
        assertEquals("minecraft:birch_log", heart.getLogBlockId().toString());
        assertEquals(1, heart.getStoredLogs());
        // If the timer is kept, the second log arrives 200 ticks after the restart, not 400.
        later.tick(199);
        assertEquals(1, heart.getStoredLogs());
        later.tick(1);
        assertEquals(2, heart.getStoredLogs());
    }

    @Test
    void fairyRingsSurviveARestart() {
        Game game = Game.start();
        BlockPos center = new BlockPos(5, 64, 5);
        // One ring cell two blocks east of the centre, packed as a BlockPos long.
        LongOpenHashSet cells = new LongOpenHashSet(new long[] {center.m_7918_(2, 0, 0).m_121878_()});
        FairyRingManager rings = FairyRingManager.get(game.level);
        UUID id = rings.createRing(game.player.m_20148_(), center, cells);
        rings.rename(id, "Glade");

        // The ring is found by that cell rather than by its centre.
        FairyRing back = FairyRingManager.get(game.restart().level).getRingAt(center.m_7918_(2, 0, 0));
        assertEquals(id, back.getId());
        assertEquals("Glade", back.getName());
        assertTrue(back.isCenter(center));
        assertEquals(game.player.m_20148_(), back.getOwner());
    }
}
