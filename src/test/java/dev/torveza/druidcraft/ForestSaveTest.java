package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B11 networks, the Heart's block entity and fairy rings saved and loaded back. */
class ForestSaveTest {

    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    @Test
    void networksSurviveASaveAndLoadOfTheLevelData() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_49999_);
        game.click(HEART, true);
        game.hold(Blocks.f_49999_);
        game.player.rightClickBlock(HEART.m_7918_(1, -1, 0), Direction.UP, InteractionHand.MAIN_HAND);
        ServerPlayer friend = game.join("Friend", 3.5, 64, 3.5);
        game.click(friend, HEART, true);
        assertTrue(ForestManager.get(game.level).isDirty());

        game.level.reloadSavedData();
        ForestManager fm = ForestManager.get(game.level);
        assertFalse(fm.isDirty());
        RootNetwork net = fm.getNetworkByHeart(HEART);
        assertEquals(2, net.size());
        assertEquals(1, net.getUpgradePoints(game.player.m_20148_()));
        assertTrue(net.isMember(friend.m_20148_()));
        assertTrue(fm.isClaimed(HEART.m_7918_(1, 0, 0)));
        // The loaded network goes on working: growth past the peak still pays.
        game.hold(Blocks.f_49999_);
        game.player.rightClickBlock(HEART.m_7918_(2, -1, 0), Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(3, net.size());
        assertEquals(2, net.getUpgradePoints(game.player.m_20148_()));
    }

    @Test
    void theHeartKeepsOwnerLogTypeStoreAndTimer() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_50001_);
        game.click(HEART, true);
        game.tick(600);
        CompoundTag saved = game.level.m_7702_(HEART).saveWithoutMetadata();

        Game later = Game.start();
        later.set(HEART, DruidcraftBlocks.HEART_OF_THE_FOREST.get());
        HeartOfTheForestBlockEntity heart = (HeartOfTheForestBlockEntity) later.level.m_7702_(HEART);
        heart.m_142466_(saved);
        assertEquals(game.player.m_20148_(), heart.getOwner());
        assertEquals("minecraft:birch_log", heart.getLogBlockId().toString());
        assertEquals(1, heart.getStoredLogs());
        later.tick(199);
        assertEquals(1, heart.getStoredLogs());
        later.tick(1);
        assertEquals(2, heart.getStoredLogs());
    }

    @Test
    void fairyRingsSurviveASaveAndLoad() {
        Game game = Game.start();
        BlockPos center = new BlockPos(5, 64, 5);
        LongOpenHashSet cells = new LongOpenHashSet(new long[] {center.m_7918_(2, 0, 0).m_121878_()});
        FairyRingManager rings = FairyRingManager.get(game.level);
        UUID id = rings.createRing(game.player.m_20148_(), center, cells);
        rings.rename(id, "Glade");

        game.level.reloadSavedData();
        FairyRing back = FairyRingManager.get(game.level).getRingAt(center.m_7918_(2, 0, 0));
        assertEquals(id, back.getId());
        assertEquals("Glade", back.getName());
        assertTrue(back.isCenter(center));
        assertEquals(game.player.m_20148_(), back.getOwner());
    }
}
