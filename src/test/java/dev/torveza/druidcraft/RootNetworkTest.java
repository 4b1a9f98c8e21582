/*
 * Unit tests for RootNetwork that need no world. Point grants reach only the members present at
 * that moment, and a purchase checks both the balance and the rank cap. fromNbt reads an older
 * layout, where points and levels were stored once at the top level, and credits them to the
 * owner.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class RootNetworkTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets fresh random ids.
     */
    private final UUID owner = UUID.randomUUID();
    private final UUID friend = UUID.randomUUID();

    @Test
    void pointsGoOnlyToCurrentMembers() {
        // The constructor makes the owner the first member; the 7L argument is not checked here.
        RootNetwork net = new RootNetwork(UUID.randomUUID(), owner, 7L);
        assertTrue(net.isMember(owner));
        assertEquals(1, net.size());
        net.addUpgradePointsToAllMembers(100);
        net.addMember(friend);
        // The negative grant changes nothing, so the owner ends at 100 + 20 = 120, not 115. The
        // friend joined after the first grant and gets only 20.
        net.addUpgradePointsToAllMembers(-5);
        net.addUpgradePointsToAllMembers(20);
        assertEquals(120, net.getUpgradePoints(owner));
        assertEquals(20, net.getUpgradePoints(friend));
        // Members keep insertion order, with the owner first.
        assertEquals(List.of(owner, friend), List.copyOf(net.getMembers()));
    }

    @Test
    void purchaseRefusesWithoutPointsAndAtTheCap() {
        RootNetwork net = new RootNetwork(UUID.randomUUID(), owner, 7L);
        // 499 is one short of the 500 vortex cost, so the purchase fails and nothing is charged.
        net.addUpgradePointsToAllMembers(499);
        assertFalse(net.purchase(owner, UpgradeType.VORTEX));
        assertEquals(499, net.getUpgradePoints(owner));
        net.addUpgradePointsToAllMembers(1000);
        // 1499 - 500 = 999. A second purchase then fails at the one-rank cap and again charges
        // nothing.
        assertTrue(net.purchase(owner, UpgradeType.VORTEX));
        assertTrue(net.hasVortexUnlocked(owner));
        assertEquals(999, net.getUpgradePoints(owner));
        assertFalse(net.purchase(owner, UpgradeType.VORTEX));
        assertEquals(999, net.getUpgradePoints(owner));
    }

    @Test
    void legacyLayoutGivesTheTreeToTheOwner() {
        // Builds a current-format tag, then turns it into the older layout by removing two keys
        // and putting points and levels at the top level.
        CompoundTag tag = new RootNetwork(UUID.randomUUID(), owner, 7L).toNbt();
        tag.m_128473_("Progress");
        tag.m_128473_("PeakSize");
        tag.m_128405_("UpgradePoints", 42);
        CompoundTag levels = new CompoundTag();
        levels.m_128405_("RECHARGE", 2);
        tag.m_128365_("UpgradeLevels", levels);

        RootNetwork back = RootNetwork.fromNbt(tag);
        assertEquals(42, back.getUpgradePoints(owner));
        assertEquals(2, back.getLevel(owner, UpgradeType.RECHARGE));
        // With PeakSize absent the peak reads 1, the size of the one-member network.
        assertEquals(1, back.getPeakSize());
    }
}
