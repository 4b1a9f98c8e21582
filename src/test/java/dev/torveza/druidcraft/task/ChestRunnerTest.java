/*
 * Checks the fox chest-running task and provides the helpers that ChestRunnerFilterTest imports.
 * fox places chests at CHEST_A and CHEST_B, then spawns a fox and awakens it for the player. point
 * attunes the staff to the fox and clicks a block, so a first point at a chest sets fetching and a
 * second at another chest sets ferrying between the two. The tests cover fetching dropped items
 * and then ferrying them, a full target chest, a non-chest target that leaves the staff attuned,
 * and an empty-hand click that ends the task and drops the carried stack.
 */
package dev.torveza.druidcraft.task;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.Awaken;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.awaken.AwakenedData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class ChestRunnerTest {

    /**
     * Both chests stand at FLOOR_Y + 1, six blocks apart along z and eight along x.
     */
    static final BlockPos CHEST_A = new BlockPos(4, Game.FLOOR_Y + 1, 0);
    static final BlockPos CHEST_B = new BlockPos(-4, Game.FLOOR_Y + 1, 6);

    static Fox fox(Game game) {
        game.set(CHEST_A, Blocks.CHEST);
        game.set(CHEST_B, Blocks.CHEST);
        Fox fox = EntityType.f_20452_.m_20615_(game.level);
        // The fox starts between the two chests in both x and z.
        fox.m_6034_(1.5, Game.FLOOR_Y + 1, 3.5);
        game.level.m_7967_(fox);
        // Awakening ties the fox to the player through game.player.m_20148_(); the wild fox in
        // ChestRunnerFilterTest, never awakened, gets no filter.
        Awaken.awaken(fox, game.player.m_20148_());
        return fox;
    }

    /** Attunes the staff to the fox, then sneak-clicks a block with it (a plain click would open the chest). */
    static void point(Game game, Fox fox, BlockPos at) {
        game.hold(DruidcraftBlocks.STAFF_OF_COMMAND.get());
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        game.click(at, true);
    }

    static void drop(Game game, ItemLike item, int count, double x, double z) {
        // Spawns the stack as a single item entity at FLOOR_Y + 1.
        game.level.m_7967_(new ItemEntity(game.level, x, Game.FLOOR_Y + 1, z, new ItemStack(item, count)));
    }

    static int count(Game game, BlockPos chest, ItemLike item) {
        ChestBlockEntity be = (ChestBlockEntity) game.level.m_7702_(chest);
        int n = 0;
        // Adds up the sizes of every slot holding the item, so a stack split over several slots is
        // counted in full and other items are skipped.
        for (int i = 0; i < be.m_6643_(); i++) if (be.m_8020_(i).m_150930_(item.m_5456_())) n += be.m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void aFoxGivenAChestFetchesItemsIntoItThenFerriesThemToASecondChest() {
        Game game = Game.start();
        Fox fox = fox(game);
        point(game, fox, CHEST_A);
        assertEquals("It settles by the chest, watching for anything to bring in.", game.lastMessage());
        // Five items are dropped at x 7.5, z 3.5. After 200 ticks all five must be in CHEST_A and
        // the fox sitting.
        drop(game, Blocks.f_50069_, 5, 7.5, 3.5);
        game.tick(200);
        assertEquals(5, count(game, CHEST_A, Blocks.f_50069_));
        assertTrue(fox.isSitting(), "settles by its chest");

        point(game, fox, CHEST_B);
        assertEquals("It sets off to ferry goods between the two chests.", game.lastMessage());
        game.tick(300);
        // After 300 more ticks all five have moved: zero are left in CHEST_A and five are in
        // CHEST_B.
        assertEquals(0, count(game, CHEST_A, Blocks.f_50069_));
        assertEquals(5, count(game, CHEST_B, Blocks.f_50069_));
    }

    @Test
    void aFoxFerryingToAFullChestHoldsItsLoadAndLeavesTheRestInTheSource() {
        Game game = Game.start();
        Fox fox = fox(game);
        point(game, fox, CHEST_A);
        // Both chests are pointed at before being filled, so ferrying is already set when the
        // ticks start.
        point(game, fox, CHEST_B);
        ChestBlockEntity full = (ChestBlockEntity) game.level.m_7702_(CHEST_B);
        // Every slot of CHEST_B gets 64 of another item, leaving no room.
        for (int i = 0; i < full.m_6643_(); i++) full.m_6836_(i, new ItemStack(Blocks.f_50493_, 64));
        ChestBlockEntity source = (ChestBlockEntity) game.level.m_7702_(CHEST_A);
        // Two stacks of 64 go into CHEST_A. After 600 ticks the fox's main hand holds one stack of
        // 64 and the source keeps the other 64. No item entity may be in the fox's box grown by
        // 16, so the load is held, not dropped.
        source.m_6836_(0, new ItemStack(Blocks.f_50069_, 64));
        source.m_6836_(1, new ItemStack(Blocks.f_50069_, 64));
        game.tick(600);
        assertEquals(64, count(game, CHEST_A, Blocks.f_50069_));
        assertEquals(64, fox.m_6844_(EquipmentSlot.MAINHAND).m_41613_());
        assertTrue(game.level.m_6443_(ItemEntity.class, fox.m_20191_().m_82400_(16), e -> true).isEmpty());
    }

    @Test
    void aBlockThatIsNotAChestIsRefusedButTheStaffStaysAttuned() {
        Game game = Game.start();
        Fox fox = fox(game);
        // The block at (2, FLOOR_Y, 2) is not a chest, so the fox gets no task.
        point(game, fox, new BlockPos(2, Game.FLOOR_Y, 2));
        assertEquals("That isn't a chest -- it needs a chest to watch.", game.lastMessage());
        assertFalse(ChestRunnerTaskData.isAssigned(fox));
        // A click with the staff, without attuning it again, now assigns CHEST_A, which shows the
        // staff stayed attuned to the fox.
        game.click(CHEST_A, true);
        assertEquals(CHEST_A, ChestRunnerTaskData.getChestPos(fox));
        // Pointing again at the chest already assigned gives the "already watching" message and
        // keeps the mode at FETCH rather than switching to ferrying.
        point(game, fox, CHEST_A);
        assertEquals("It's already watching that chest.", game.lastMessage());
        assertEquals(ChestRunnerTaskData.Mode.FETCH, ChestRunnerTaskData.getMode(fox));
    }

    @Test
    void anEmptyHandClickOnAWorkingFoxEndsTheTaskAndDropsWhatItCarries() {
        Game game = Game.start();
        Fox fox = fox(game);
        point(game, fox, CHEST_A);
        drop(game, Blocks.f_50069_, 5, 8.5, 4.5);
        // Ticks one at a time, up to 100, and stops once the fox's main hand holds something, so
        // the empty-hand click below happens while the fox carries the stack.
        for (int i = 0; i < 100 && fox.m_6844_(EquipmentSlot.MAINHAND).m_41619_(); i++) game.tick(1);
        assertFalse(fox.m_6844_(EquipmentSlot.MAINHAND).m_41619_(), "picked the stone up");
        game.hold(Blocks.f_50016_);
        // With f_50016_ held, the click ends the task: the fox turns to FOLLOW, its hand empties,
        // and the five items appear as one entity within its box grown by 2.
        game.player.interactOn(fox, InteractionHand.MAIN_HAND);
        assertEquals("It rises to follow you.", game.lastMessage());
        assertEquals(AwakenState.FOLLOW, AwakenedData.getState(fox));
        assertFalse(ChestRunnerTaskData.isAssigned(fox));
        assertTrue(fox.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
        assertEquals(5, game.level.m_6443_(ItemEntity.class, fox.m_20191_().m_82400_(2), e -> true).get(0).m_32055_().m_41613_());
        // 100 more ticks show the dropped stack is not carried to CHEST_A after the task ends.
        game.tick(100);
        assertEquals(0, count(game, CHEST_A, Blocks.f_50069_));
    }
}
