/*
 * Exercises the root bond. A bound player out of the Heart's range loses one bond point per tick
 * from a full 60, takes 2 damage each time an empty bond comes due, and refills once back in
 * range. State reaches the client as BondSyncPacket and is read back through ClientBondData; the
 * HUD overlay draws the bar as fill rectangles. Tests move the player by setting its position and
 * advance time with game.tick, so the exact tick counts encode the drain, refill and damage rates.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.client.ClientBondData;
import dev.torveza.druidcraft.network.BondSyncPacket;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.upgrade.UpgradeType;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** B9 the root bond: drain away from the network, damage, messages, sync and the HUD bar. */
class RootBondTest {

    private static final BlockPos HEART = new BlockPos(2, 64, 2);

    private static Game bound() {
        Game game = Game.start();
        game.set(HEART, Blocks.f_49999_);
        game.click(HEART, true);
        game.tick(1);
        return game;
    }

    /**
     * Renders one HUD frame and returns the rectangles filled. Zero fills means no bar, two means
     * border and background only, and three includes the coloured fill.
     */
    private static List<GuiGraphics.Fill> hud() {
        return Minecraft.getInstance().gui.render(0.0F).fills;
    }

    @Test
    void loggingOutDropsTheBondSoItIsRebuiltFullOnReturn() {
        Game game = bound();
        game.player.m_6034_(12.5, 64, 12.5);
        // Thirty ticks out of range drain the 60-point bond to 30.
        game.tick(30);
        assertEquals(30, ClientBondData.current());

        // The returning player is a new object with the same UUID. One tick later the bond reads
        // 59: it was rebuilt from full and drained once, not resumed from 30.
        game.server.leave(game.player);
        ServerPlayer back = new ServerPlayer(game.level, game.player.m_20148_(), "Druid");
        back.m_6034_(12.5, 64, 12.5);
        game.server.join(back);
        Minecraft.getInstance().attach(back);
        game.tick(1);
        assertEquals(59, ClientBondData.current());
    }

    @Test
    void strandedPlayersLoseBondThenHealthAndTheHudShowsTheBar() {
        Game game = bound();
        assertFalse(ClientBondData.visible());
        assertTrue(hud().isEmpty());
        // Counts the packets already delivered so the next one can be picked out by index.
        int sent = DruidcraftNetworking.CHANNEL.delivered.size();

        game.player.m_6034_(12.5, 64, 12.5);
        game.tick(1);
        assertEquals("You feel your roots' pull fading...", game.lastMessage());
        // The first packet sent after the player leaves range is the bond sync.
        assertInstanceOf(BondSyncPacket.class, DruidcraftNetworking.CHANNEL.delivered.get(sent));
        game.tick(29);
        assertEquals(30, ClientBondData.current());
        assertEquals(60, ClientBondData.max());
        // Half full: an amber 41 px fill over the 81 px bar, 91 px left of centre, 44 px up.
        assertEquals(new GuiGraphics.Fill(122, 196, 163, 199, 0xFFFFC107), hud().get(2));

        // Another 30 ticks empty the bond, and the first 2 damage lands at once, taking health
        // from 20 to 18.
        game.tick(30);
        assertEquals(18.0F, game.player.getHealth());
        assertEquals("The forest's strength leaves you!", game.lastMessage());
        assertEquals(2, hud().size()); // border and background only
        // Damage repeats every 40 ticks: 39 more ticks leave health at 18, and the 40th drops it
        // to 16.
        game.tick(39);
        assertEquals(18.0F, game.player.getHealth());
        game.tick(1);
        assertEquals(16.0F, game.player.getHealth());

        // Back by the Heart the bond refills from empty. After the message tick and 8 more it
        // holds 2, about one point per 4 ticks.
        game.player.m_6034_(0.5, 64, 0.5);
        game.tick(1);
        assertEquals("Your roots welcome you back.", game.lastMessage());
        game.tick(8);
        assertEquals(2, ClientBondData.current());
    }

    @Test
    void upgradesWidenTheRangeAndLengthenTheBond() {
        Game game = bound();
        RootNetwork net = ForestManager.get(game.level).getNetworkByHeart(HEART);
        // 1300 points pay for one RANGE rank and one DURATION rank for this player.
        net.addUpgradePointsToAllMembers(1300);
        net.purchase(game.player.m_20148_(), UpgradeType.RANGE);
        net.purchase(game.player.m_20148_(), UpgradeType.DURATION);
        // Three blocks from the Heart: outside the base radius of 2, inside the upgraded 3.
        game.player.m_6034_(5.5, 64, 2.5);
        game.tick(1);
        // Still safe; the larger bond fills up from where it stood.
        assertEquals(60, ClientBondData.current());
        // DURATION raises the maximum from 60 to 80 but keeps the current value, so the gap has to
        // refill.
        assertEquals(80, ClientBondData.max());
        // Four ticks in range add exactly one point, taking 60 to 61.
        game.tick(4);
        assertEquals(61, ClientBondData.current());
        // Four blocks from the Heart is beyond the upgraded radius, so draining resumes at once:
        // 61 becomes 60.
        game.player.m_6034_(6.5, 64, 2.5);
        game.tick(1);
        assertEquals(60, ClientBondData.current());
        assertEquals("You feel your roots' pull fading...", game.lastMessage());
    }

    @Test
    void creativePlayersAndUnboundPlayersHaveNoBond() {
        Game game = bound();
        game.player.m_6034_(12.5, 64, 12.5);
        game.tick(5);
        // In creative the bond is dropped: 100 ticks pass with no health loss and no bar drawn.
        game.player.setGameMode(GameType.CREATIVE);
        game.tick(100);
        assertEquals(20.0F, game.player.getHealth());
        assertTrue(hud().isEmpty());
        game.player.setGameMode(GameType.SURVIVAL);
        game.tick(1);
        // The state was dropped, so it starts again from a full bond.
        assertEquals(59, ClientBondData.current());

        // Three fills: border, background and the bond fill.
        assertEquals(3, hud().size());

        // Breaking the Heart unbinds the player. The tick loop then sends exactly one more sync,
        // which hides the bar.
        game.player.breakBlock(HEART);
        int sent = DruidcraftNetworking.CHANNEL.delivered.size();
        game.tick(100);
        // One last sync hides the bar; then nothing more is sent.
        assertEquals(sent + 1, DruidcraftNetworking.CHANNEL.delivered.size());
        assertFalse(ClientBondData.visible());
        assertTrue(hud().isEmpty());
        assertEquals(20.0F, game.player.getHealth());
    }
}
