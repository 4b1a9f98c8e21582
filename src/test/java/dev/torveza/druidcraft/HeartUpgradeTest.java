/*
 * Drives the Heart's upgrade screen and the purchase path end to end through the Game harness. A
 * sneak-click binds the player to a Heart, and a later plain click opens a HeartUpgradeMenu on the
 * server and a HeartUpgradeScreen on the client. Pressing a screen button sends a purchase that
 * the server applies to the RootNetwork. Each test starts its own Game and reads the screen back
 * from Minecraft's current-screen field, so it relies on the click having opened it first.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.client.HeartUpgradeScreen;
import dev.torveza.druidcraft.menu.HeartUpgradeMenu;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.network.UpgradePurchasePacket;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B3 the Heart's upgrade screen, B4 buying an upgrade from it. */
class HeartUpgradeTest {

    /**
     * Every test places the Heart here and clicks it, so the helpers and the assertions must agree
     * on this position.
     */
    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    /**
     * The 10-tick wait matters: a plain click in the same tick as the binding click opens no
     * screen, as theClickThatBindsDoesNotOpenTheScreen shows.
     */
    private static Game boundGame() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_50001_);
        game.click(HEART, true);
        game.tick(10);
        return game;
    }

    /**
     * Casting null gives null, so this returns null when no screen is open. It throws
     * ClassCastException if some other screen is showing.
     */
    private static HeartUpgradeScreen screen() {
        return (HeartUpgradeScreen) Minecraft.getInstance().f_91080_;
    }

    /**
     * Picks a button by the enum ordinal. This only works while the screen adds exactly one Button
     * per UpgradeType, in declaration order, before any other Button.
     */
    private static Button button(HeartUpgradeScreen screen, UpgradeType type) {
        List<Button> buttons = screen.children.stream()
                .filter(Button.class::isInstance).map(Button.class::cast).toList();
        return buttons.get(type.ordinal());
    }

    @Test
    void rightClickingTheHeartOpensTheUpgradeScreen() {
        Game game = boundGame();
        // One extra log earns the single Growth Point and raises the roots to 2, which matches the
        // peak shown below.
        ForestManager.get(game.level).onLogPlaced(game.level, game.set(HEART.m_7494_(), Blocks.f_50001_));
        game.tick(400);
        game.click(HEART, false);

        assertInstanceOf(HeartUpgradeMenu.class, game.player.f_36096_);
        HeartUpgradeScreen screen = screen();
        assertNotNull(screen);
        assertSame(Blocks.f_50001_.m_5456_(), screen.getMenu().getDisplayLogItem());
        // The rendered strings are compared whole, so any change to label wording or punctuation
        // fails these checks.
        List<String> text = screen.render().strings();
        assertTrue(text.contains("Growth Points: 1"), text::toString);
        assertTrue(text.contains("Roots: 2 / 2 (peak)"));
        assertTrue(text.contains("Passive logs: 1 / 64"));
        // Every upgrade type must show its name with rank 0 and its cap, plus its level-0
        // description.
        for (UpgradeType type : UpgradeType.values()) {
            assertTrue(text.contains(type.displayName + " (rank 0/" + type.maxLevel + ")"));
            assertTrue(text.contains(type.describe(0)));
        }
    }

    @Test
    void aNonMemberIsToldToBindAndGetsNoScreen() {
        Game game = boundGame();
        // A second player joins beside the Heart without binding, so the click must be refused
        // with a message.
        ServerPlayer stranger = game.join("Stranger", 3.5, 64, 3.5);
        game.click(stranger, HEART, false);
        assertEquals("This Heart beats for another. Sneak-click it empty-handed to bind yourself to it too.",
                Game.lastMessage(stranger));
        // The refused click opened no container menu for the stranger.
        assertNull(stranger.f_36096_);
    }

    @Test
    void theClickThatBindsDoesNotOpenTheScreenAndWalkingAwayClosesIt() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_50001_);
        game.click(HEART, true);
        // This plain click comes straight after the binding click, with no tick between them, and
        // must not open the menu.
        game.click(HEART, false);
        assertNull(game.player.f_36096_);
        game.tick(10);
        game.click(HEART, false);
        assertNotNull(screen());
        // Moving the player well away from the Heart and ticking once must close the server menu
        // and clear the client screen.
        game.player.m_6034_(14.5, 64, 14.5);
        game.tick(1);
        assertNull(game.player.f_36096_);
        assertNull(Minecraft.getInstance().f_91080_);
    }

    @Test
    void theRankUpButtonBuysTheVortexAndHandsARootVortex() {
        Game game = boundGame();
        RootNetwork net = ForestManager.get(game.level).getNetworkByHeart(HEART);
        // 700 points cover the 500-point vortex rank and leave 200. At this balance the range
        // button is inactive.
        net.addUpgradePointsToAllMembers(700);
        game.click(HEART, false);
        HeartUpgradeScreen screen = screen();
        // The screen refreshes button labels and active flags on tick, so it is ticked before they
        // are read and again after the purchase.
        screen.tick();
        Button vortex = button(screen, UpgradeType.VORTEX);
        Button range = button(screen, UpgradeType.RANGE);
        assertEquals("Rank up (500)", vortex.getMessage().getString());
        assertFalse(range.f_93623_);
        // Pressing an inactive button must leave the server state unchanged.
        range.press();
        assertEquals(0, net.getLevel(game.player.m_20148_(), UpgradeType.RANGE));

        // 700 - 500 = 200 points remain, the vortex reaches rank 1, and a Root Vortex item appears
        // in inventory slot 0.
        vortex.press();
        assertEquals(1, net.getLevel(game.player.m_20148_(), UpgradeType.VORTEX));
        assertEquals(200, net.getUpgradePoints(game.player.m_20148_()));
        assertEquals("A swirl of verdant magic answers your call.", game.lastMessage());
        assertSame(DruidcraftBlocks.ROOT_VORTEX.get(), game.player.m_150109_().m_8020_(0).m_41720_());
        screen.tick();
        // Rank 1 is the vortex cap, so the label turns to Maxed and the button is disabled.
        assertEquals("Maxed", vortex.getMessage().getString());
        assertFalse(vortex.f_93623_);
        assertTrue(screen.render().strings().contains("Growth Points: 200"));
    }

    @Test
    void aPurchaseArrivingWithoutTheHeartMenuOpenIsDropped() {
        Game game = boundGame();
        RootNetwork net = ForestManager.get(game.level).getNetworkByHeart(HEART);
        net.addUpgradePointsToAllMembers(300);
        game.click(HEART, false);
        // Closing the screen also closes the server menu, so the packet below finds no
        // HeartUpgradeMenu open.
        screen().m_7379_();
        assertNull(game.player.f_36096_);
        // A hand-built packet sent with no menu open must leave both the DURATION rank and the 300
        // points unchanged.
        DruidcraftNetworking.CHANNEL.sendToServer(new UpgradePurchasePacket(UpgradeType.DURATION));
        assertEquals(0, net.getLevel(game.player.m_20148_(), UpgradeType.DURATION));
        assertEquals(300, net.getUpgradePoints(game.player.m_20148_()));
    }
}
