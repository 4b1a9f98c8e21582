/*
 * Drives a wisp over game ticks to check its orbit, the oak log it makes every 300 ticks, where
 * those logs go, and how the wisp ends. Each test builds a three-log oak through tree, which
 * lights the base and summons a wisp guarding all three logs. Logs go to a chest beside the base
 * once one is bound, otherwise to the wisp's own store, which a right-click empties into the
 * player's inventory; a store of 64 stops the wisp. Bottling, breaking a guarded log, and saving
 * then loading are each checked for what they leave behind.
 */
package dev.torveza.druidcraft.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

/** E1 wisp orbit, logs and chest binding; E2 collecting and bottling; E3 dissipating. */
class WispTest {

    static final BlockPos BASE = new BlockPos(2, 64, 2);
    static final Item OAK = Blocks.f_49999_.m_5456_();

    /** A three-log oak with its wisp, summoned as the wisp ritual does. */
    static WispEntity tree(Game g) {
        LongOpenHashSet guarded = new LongOpenHashSet();
        // Each log's position is packed to a long as it is placed, so the guard covers the base
        // and the two logs above it.
        for (int y = 0; y < 3; y++) guarded.add(g.set(BASE.m_6630_(y), Blocks.f_49999_).m_121878_());
        return WispEntity.summon(g.level, BASE, Blocks.f_49999_, guarded);
    }

    static int count(Container c, Item item) {
        int n = 0;
        // Sums stack sizes over every slot holding the item, so split stacks count together.
        for (int i = 0; i < c.m_6643_(); i++) if (c.m_8020_(i).m_150930_(item)) n += c.m_8020_(i).m_41613_();
        return n;
    }

    /**
     * Places a chest from the player's hand onto floor, so the chest stands one block above it.
     */
    static ChestBlockEntity placeChest(Game g, BlockPos floor) {
        g.hold(Blocks.CHEST);
        g.click(floor, false);
        return (ChestBlockEntity) g.level.m_7702_(floor.m_7494_());
    }

    @Test
    void aWispOrbitsItsLitTreeAndFillsTheChestPlacedBesideIt() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        assertTrue(g.get(BASE).m_60713_(DruidcraftBlocks.OAK_LOG_LIT.get()));
        // Stopping one tick short of 300 checks the orbit before the first log is made.
        g.tick(299);
        double dx = wisp.m_20185_() - 2.5, dz = wisp.m_20189_() - 2.5;
        // The wisp circles the base column's centre at 2.5, 2.5 at a radius of 1.6, about a block
        // and a half above the base, within 0.151.
        assertEquals(1.6, Math.sqrt(dx * dx + dz * dz), 1e-6);
        assertEquals(65.5, wisp.m_20186_(), 0.151);
        g.tick(1);

        // The player places a chest beside the tree base: the log made so far moves into it.
        ChestBlockEntity chest = placeChest(g, new BlockPos(3, 63, 2));
        // The log made at tick 300 was stored, and placing the chest beside the base moves it in.
        assertEquals(1, count(chest, OAK));
        g.tick(600);
        // Another 600 ticks make two more logs, which go straight into the bound chest.
        assertEquals(3, count(chest, OAK));
        g.player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertEquals("The wisp holds nothing yet.", g.lastMessage());
    }

    @Test
    void withoutAUsableChestLogsGoToTheWispsStoreForARightClick() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        // Two blocks from the base is too far to bind, though the wisp is near.
        ChestBlockEntity far = placeChest(g, new BlockPos(4, 63, 2));
        // By tick 600 two logs exist, and none reach a chest two blocks from the base.
        g.tick(600);
        assertEquals(0, count(far, OAK));

        // A chest already standing beside the base is found when the next log is made, but a
        // full one sends the log to the store.
        ChestBlockEntity full = (ChestBlockEntity) g.level.m_7702_(g.set(BASE.m_7918_(-1, 0, 0), Blocks.CHEST));
        for (int i = 0; i < full.m_6643_(); i++) full.m_6836_(i, new ItemStack(Blocks.f_50069_, 64));
        // Tick 900 makes the third log; the full chest is bound, but that log goes to the store,
        // which now holds three.
        g.tick(300);
        g.hold(Blocks.f_50069_);
        // Holding stone shows that the store is handed out whatever the hand holds.
        g.player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertEquals(3, count(g.player.m_150109_(), OAK));
        assertTrue(wisp.m_6084_());

        // Bound to that chest now: once it has room the logs go there, even if a nearer one appears.
        full.m_6836_(5, ItemStack.f_41583_);
        ChestBlockEntity other = placeChest(g, new BlockPos(2, 63, 3));
        g.tick(300);
        assertEquals(1, count(full, OAK));
        assertEquals(0, count(other, OAK));
    }

    @Test
    void aWispStopsAtSixtyFourStoredLogsUntilCollectedOrGivenAChest() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        // Seventy intervals would make 70 logs, but the wisp stops once 64 are stored.
        g.tick(300 * 70);
        // The new chest takes all 64 at once, which wakes the wisp again.
        ChestBlockEntity chest = placeChest(g, new BlockPos(3, 63, 2));
        assertEquals(64, count(chest, OAK));
        // Awake again: the next log comes after a full interval.
        g.tick(300);
        assertEquals(65, count(chest, OAK));
        g.player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertEquals("The wisp holds nothing yet.", g.lastMessage());
    }

    @Test
    void anEmptySpiritJarBottlesTheWispAndItsTreeGoesDark() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        g.tick(300);
        // Two empty jars are held, so the test can check that exactly one is used.
        g.hold(g.player, DruidcraftBlocks.SPIRIT_JAR_ITEM.get(), 2);
        g.player.interactOn(wisp, InteractionHand.MAIN_HAND);
        assertFalse(wisp.m_6084_());
        assertEquals(1, g.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals(1, count(g.player.m_150109_(), DruidcraftBlocks.SPIRIT_JAR_FILLED_ITEM.get()));
        // The log stored after 300 ticks is not handed to the player by bottling.
        assertEquals(0, count(g.player.m_150109_(), OAK));
        assertTrue(g.get(BASE).m_60713_(Blocks.f_49999_));
    }

    @Test
    void breakingAGuardedLogDissipatesTheWispWithAFirework() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        // This log is outside the guarded set, so breaking it must not touch the wisp.
        BlockPos stray = g.set(new BlockPos(-3, 64, -3), Blocks.f_49999_);
        g.player.breakBlock(stray);
        assertTrue(wisp.m_6084_());

        // Breaking the top guarded log ends the wisp, turns the lit base back into a plain log,
        // and spawns a firework.
        g.player.breakBlock(BASE.m_6630_(2));
        assertFalse(wisp.m_6084_());
        assertTrue(g.get(BASE).m_60713_(Blocks.f_49999_));
        assertTrue(g.level.getAllEntities().stream().anyMatch(e -> e instanceof FireworkRocketEntity));
    }

    @Test
    void breakingTheLitBaseDissipatesTheWispWithoutRestoringTheLog() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        g.player.breakBlock(BASE);
        assertFalse(wisp.m_6084_());
        // The base itself is broken, so nothing is left to revert and the spot stays air.
        assertTrue(g.get(BASE).m_60795_());
    }

    @Test
    void aSavedWispKeepsItsTreeStoreAndGuard() {
        Game g = Game.start();
        WispEntity wisp = tree(g);
        // 450 ticks give one stored log; 150 more after loading reach 600 and make a second, so
        // two oak show that both the store and the timer carried over.
        g.tick(450);
        CompoundTag saved = wisp.saveAll();
        wisp.m_146870_();
        // A new entity of the same type receives the saved tag before it joins the level.
        WispEntity back = (WispEntity) DruidcraftEntities.WISP.get().m_20615_(g.level);
        back.loadAll(saved);
        g.level.m_7967_(back);
        g.tick(150);
        assertTrue(back.guards(BASE.m_7494_()));
        g.player.interactOn(back, InteractionHand.MAIN_HAND);
        assertEquals(2, count(g.player.m_150109_(), OAK));
        g.player.breakBlock(BASE.m_7494_());
        assertFalse(back.m_6084_());
        assertTrue(g.get(BASE).m_60713_(Blocks.f_49999_));
    }
}
