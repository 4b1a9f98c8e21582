/*
 * Starts grimoire channels on different centre blocks and checks when they resolve, what they
 * print, and how the Channeling tag and the halved movement speed are applied and undone. This
 * covers a normal cast, a second click and a centre broken partway through.
 */
package dev.torveza.druidcraft.ritual;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualChannelTest {

    @Test
    void sneakClickingASaplingWithTheGrimoireChannelsThenCasts() {
        Game game = Game.start();
        BlockPos centre = game.set(new BlockPos(5, 64, 5), Blocks.f_50748_);
        game.hold(DruidcraftBlocks.GRIMOIRE.get());
        double speed = game.player.m_21051_(Attributes.f_22279_).getValue();
        game.click(centre, true);
        // While channelling, the grimoire stack carries a Channeling tag set to true.
        assertTrue(game.player.m_21120_(InteractionHand.MAIN_HAND).m_41783_().m_128471_("Channeling"));
        // Movement speed is halved for the whole channel and restored once it ends.
        assertEquals(speed * 0.5, game.player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        // Nothing is printed at 99 ticks, and the cast resolves on tick 100.
        game.tick(99);
        assertNull(game.lastMessage());
        game.tick(1);
        assertEquals("The circle's form answers to nothing.", game.lastMessage());
        assertFalse(game.player.m_21120_(InteractionHand.MAIN_HAND).m_41783_().m_128471_("Channeling"));
        assertEquals(speed, game.player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void aLureAJarOrAFocusChannelsTooButOtherBlocksDoNot() {
        // Each case is a centre block and the message it should print, where null means the block
        // does not channel at all.
        Object[][] cases = {
                {DruidcraftBlocks.SPIRIT_LURE.get(), "The circle's form answers to nothing."},
                {DruidcraftBlocks.SPIRIT_JAR_FILLED.get(), "The circle's form answers to nothing."},
                {DruidcraftBlocks.FAIRY_FOCUS.get(), "The ring's shape answers to nothing."},
                {Blocks.f_50069_, null}};
        for (Object[] c : cases) {
            Game game = Game.start();
            BlockPos centre = game.set(new BlockPos(5, 64, 5), (Block) c[0]);
            game.hold(DruidcraftBlocks.GRIMOIRE.get());
            game.click(centre, true);
            game.tick(100);
            assertEquals(c[1], game.lastMessage());
            // m_41782_ on the held stack must be true exactly for the centres that printed a
            // message.
            assertEquals(c[1] != null, game.player.m_21120_(InteractionHand.MAIN_HAND).m_41782_());
        }
    }

    @Test
    void clickingAgainMidChannelDoesNotRestartIt() {
        Game game = Game.start();
        BlockPos centre = game.set(new BlockPos(5, 64, 5), Blocks.f_50748_);
        game.hold(DruidcraftBlocks.GRIMOIRE.get());
        double speed = game.player.m_21051_(Attributes.f_22279_).getValue();
        game.click(centre, true);
        game.tick(60);
        // Clicking again at 60 ticks keeps the original timer, so the cast still lands 100 ticks
        // after the first click.
        game.click(centre, true);
        assertEquals(speed * 0.5, game.player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        game.tick(40);
        assertEquals("The circle's form answers to nothing.", game.lastMessage());
    }

    @Test
    void aSaplingBrokenMidChannelCastsNothingAndTheSlowEnds() {
        Game game = Game.start();
        BlockPos centre = game.set(new BlockPos(5, 64, 5), Blocks.f_50748_);
        game.hold(DruidcraftBlocks.GRIMOIRE.get());
        double speed = game.player.m_21051_(Attributes.f_22279_).getValue();
        game.click(centre, true);
        game.tick(50);
        // Breaking the centre at 50 ticks cancels the channel: no message appears and the speed
        // comes back.
        game.player.breakBlock(centre);
        game.tick(50);
        assertNull(game.lastMessage());
        assertEquals(speed, game.player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }
}
