/*
 * Checks the Root Vortex, an item that stores one kind of log as a log id and a count in its tag.
 * Logs are deposited by left-clicking the carried vortex onto a log stack and withdrawn by
 * right-clicking the vortex in a slot with an empty cursor, one stack at a time; any other click
 * returns false and moves nothing. The first deposit binds the vortex to that log, the count is
 * capped at RootVortexItem.CAPACITY, and reaching zero removes the binding. Placing from the hand
 * and absorbing picked-up logs draw on and fill the same count, which the tooltip shows.
 */
package dev.torveza.druidcraft.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** F1 Root Vortex: inventory clicks, placing, absorbing on pickup, tooltip. */
class RootVortexTest {

    /**
     * A null log gives a vortex with no tag at all, like a new unbound one; otherwise both
     * StoredLog and Count are written.
     */
    static ItemStack vortex(String log, int count) {
        ItemStack v = new ItemStack(DruidcraftBlocks.ROOT_VORTEX.get());
        if (log != null) {
            v.m_41784_().m_128359_("StoredLog", log);
            v.m_41784_().m_128405_("Count", count);
        }
        return v;
    }

    static int stored(ItemStack v) {
        CompoundTag t = v.m_41783_();
        // A stack with no tag counts as zero.
        return t == null ? 0 : t.m_128451_("Count");
    }

    /**
     * Bound means the StoredLog key is present, whatever the count.
     */
    static boolean bound(ItemStack v) {
        return v.m_41783_() != null && v.m_41783_().m_128441_("StoredLog");
    }

    /**
     * Returns the same stack it placed, so a test can watch that instance's count change after
     * clicks.
     */
    static ItemStack put(ServerPlayer p, int slot, ItemStack stack) {
        p.m_150109_().m_6836_(slot, stack);
        return stack;
    }

    @Test
    void logsGoInByClickingTheVortexOntoThemAndComeOutByRightClickingIt() {
        Game g = Game.start();
        ServerPlayer p = g.player;
        ItemStack v = vortex(null, 0);
        p.carried = v;
        put(p, 9, new ItemStack(Blocks.f_49999_, 64));
        // All 64 go in, which empties the slot and binds the vortex to oak.
        assertTrue(p.clickSlot(9, ClickAction.PRIMARY));
        assertTrue(p.m_150109_().m_8020_(9).m_41619_());
        assertEquals(64, stored(v));

        // Bound to oak now: spruce stays where it is.
        ItemStack spruce = put(p, 10, new ItemStack(Blocks.f_50000_, 20));
        assertFalse(p.clickSlot(10, ClickAction.PRIMARY));
        assertEquals(20, spruce.m_41613_());

        // The cursor must be empty for the right-click to withdraw.
        p.carried = ItemStack.f_41583_;
        put(p, 0, v);
        assertTrue(p.clickSlot(0, ClickAction.SECONDARY));
        assertTrue(p.carried.m_150930_(Blocks.f_49999_.m_5456_()));
        assertEquals(64, p.carried.m_41613_());
        // Taking out the last 64 empties the vortex and removes its binding.
        assertFalse(bound(v));
    }

    @Test
    void clicksThatAreNotADepositOrWithdrawalLeaveEverythingAlone() {
        Game g = Game.start();
        ServerPlayer p = g.player;
        ItemStack v = vortex("minecraft:oak_log", 10);
        p.carried = v;
        ItemStack stone = put(p, 9, new ItemStack(Blocks.f_50069_, 5));
        ItemStack oak = put(p, 10, new ItemStack(Blocks.f_49999_, 5));
        // Stone is not the bound log, and a right-click onto a log stack is not a deposit.
        assertFalse(p.clickSlot(9, ClickAction.PRIMARY));
        assertFalse(p.clickSlot(10, ClickAction.SECONDARY));
        assertEquals(5, stone.m_41613_());
        assertEquals(5, oak.m_41613_());

        // A vortex in a slot gives nothing to a left-click or to a cursor already holding something.
        put(p, 0, v);
        p.carried = ItemStack.f_41583_;
        assertFalse(p.clickSlot(0, ClickAction.PRIMARY));
        p.carried = new ItemStack(Blocks.f_49999_, 1);
        assertFalse(p.clickSlot(0, ClickAction.SECONDARY));
        assertEquals(1, p.carried.m_41613_());
        assertEquals(10, stored(v));
    }

    @Test
    void theVortexHoldsAtMost4096LogsAndHandsBackOneStackPerClick() {
        Game g = Game.start();
        ServerPlayer p = g.player;
        ItemStack v = vortex("minecraft:oak_log", 4000);
        p.carried = v;
        put(p, 9, new ItemStack(Blocks.f_49999_, 64));
        ItemStack second = put(p, 10, new ItemStack(Blocks.f_49999_, 64));
        // 4000 plus 64 makes 4064, leaving room for only 32 of the next stack under a capacity of
        // 4096, so that stack keeps 32.
        assertTrue(p.clickSlot(9, ClickAction.PRIMARY));
        assertTrue(p.clickSlot(10, ClickAction.PRIMARY));
        assertEquals(32, second.m_41613_());
        assertEquals(RootVortexItem.CAPACITY, stored(v));
        // Once the vortex is full, a further deposit returns false and leaves the stack alone.
        assertFalse(p.clickSlot(10, ClickAction.PRIMARY));
        assertEquals(32, second.m_41613_());

        ItemStack small = put(p, 0, vortex("minecraft:oak_log", 100));
        p.carried = ItemStack.f_41583_;
        // A withdrawal gives at most one stack of 64, so 100 stored takes two clicks: 64, then the
        // last 36, which also unbinds it.
        p.clickSlot(0, ClickAction.SECONDARY);
        assertEquals(64, p.carried.m_41613_());
        assertEquals(36, stored(small));
        p.carried = ItemStack.f_41583_;
        p.clickSlot(0, ClickAction.SECONDARY);
        assertEquals(36, p.carried.m_41613_());
        assertFalse(bound(small));
    }

    @Test
    void rightClickingABlockPlacesOneStoredLogUntilTheVortexIsEmpty() {
        Game g = Game.start();
        ItemStack v = vortex("minecraft:spruce_log", 2);
        g.player.setItemInHand(InteractionHand.MAIN_HAND, v);
        // The log is placed above the clicked block, one per click.
        g.click(new BlockPos(2, 63, 2), false);
        assertTrue(g.get(new BlockPos(2, 64, 2)).m_60713_(Blocks.f_50000_));
        assertEquals(1, stored(v));
        g.click(new BlockPos(2, 64, 2), false);
        assertTrue(g.get(new BlockPos(2, 65, 2)).m_60713_(Blocks.f_50000_));
        assertFalse(bound(v));
        // The emptied vortex stays in hand as the same stack rather than being used up.
        assertSame(v, g.player.m_21120_(InteractionHand.MAIN_HAND));

        g.click(new BlockPos(2, 65, 2), false);
        // Once the vortex is empty, a click places nothing.
        assertTrue(g.get(new BlockPos(2, 66, 2)).m_60795_());
    }

    @Test
    void aBoundVortexAbsorbsPickedUpLogsUpToItsCapacity() {
        Game g = Game.start();
        ServerPlayer p = g.player;
        ItemStack empty = put(p, 0, vortex(null, 0));
        ItemStack spruce = put(p, 2, vortex("minecraft:spruce_log", 0));
        // Three short of capacity, so only three more oak fit.
        ItemStack oak = put(p, 1, vortex("minecraft:oak_log", RootVortexItem.CAPACITY - 3));
        put(p, 5, new ItemStack(Blocks.f_49999_, 4));
        BlockPos log = g.set(new BlockPos(1, 64, 1), Blocks.f_49999_);
        p.breakBlock(log);
        ItemEntity drop = (ItemEntity) g.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        g.tick(10);
        // The 4 oak in slot 5 plus the picked-up log make 5; the oak vortex takes the 3 it has
        // room for, leaving 2.
        assertTrue(p.pickUp(drop));
        assertEquals(RootVortexItem.CAPACITY, stored(oak));
        assertEquals(2, p.m_150109_().m_8020_(5).m_41613_());
        // Neither the unbound vortex nor the spruce one takes any oak.
        assertFalse(bound(empty));
        assertEquals(0, stored(spruce));
    }

    @Test
    void theTooltipShowsWhatIsStoredAndHowToUseIt() {
        Game.start();
        List<Component> lines = new ArrayList<>();
        RootVortexItem item = (RootVortexItem) DruidcraftBlocks.ROOT_VORTEX.get();
        item.m_7373_(vortex(null, 0), null, lines, TooltipFlag.NORMAL);
        assertEquals(List.of("Empty", "In inventory \u2014 left-click a stack: deposit",
                "In inventory \u2014 right-click the vortex: withdraw a stack", "In hand \u2014 right-click a block: place one"),
                lines.stream().map(Component::getString).toList());
        lines.clear();
        // A bound vortex shows its count and log name first, and its fifth line adds the pickup
        // note.
        item.m_7373_(vortex("minecraft:birch_log", 130), null, lines, TooltipFlag.NORMAL);
        assertEquals("130x Birch Log", lines.get(0).getString());
        assertEquals("Automatically absorbs this log when picked up off the ground", lines.get(4).getString());
    }
}
