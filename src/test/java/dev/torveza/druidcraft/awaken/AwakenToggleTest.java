/*
 * Covers switching an awakened creature's mode by clicking it. Each empty-handed click moves
 * FOLLOW to WANDER to STAY and back again. Each click also sends a message, syncs the state to the
 * client record keyed by entity id, and changes the coloured mote the renderer draws. Sneaking,
 * holding an item, or clicking a creature that was never awakened changes nothing. The other
 * awaken tests reuse awakenedSheep from here.
 */
package dev.torveza.druidcraft.awaken;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.client.ClientAwakenedData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class AwakenToggleTest {

    /**
     * Spawns a sheep one block above the floor at x, z and awakens it for the player; it starts in
     * FOLLOW.
     */
    static Sheep awakenedSheep(Game game, double x, double z) {
        Sheep sheep = EntityType.f_20520_.m_20615_(game.level);
        sheep.m_6034_(x, Game.FLOOR_Y + 1, z);
        game.level.m_7967_(sheep);
        Awaken.awaken(sheep, game.player.m_20148_());
        return sheep;
    }

    /**
     * Renders the sheep once and looks for any fully opaque vertex whose RGB matches the state's
     * 0xRRGGBB mote colour. For example, 0x33CC66 unpacks to r 51, g 204, b 102.
     */
    private static boolean moteDrawnIn(Sheep sheep, AwakenState state) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().m_91290_().render(sheep, 0.0F, new PoseStack(), buffers, 0xF000F0);
        int c = state.moteColor();
        return buffers.vertices().stream().anyMatch(v -> v.a() == 255
                && v.r() == (c >> 16 & 0xFF) && v.g() == (c >> 8 & 0xFF) && v.b() == (c & 0xFF));
    }

    @Test
    void emptyHandClicksCycleFollowWanderStayAndReachTheClient() {
        Game game = Game.start();
        Sheep sheep = awakenedSheep(game, 2.5, 2.5);
        assertEquals(AwakenState.FOLLOW, ClientAwakenedData.get(sheep.m_19879_()).state());
        assertTrue(moteDrawnIn(sheep, AwakenState.FOLLOW));

        // Messages and states are paired by index and follow the click order, starting from
        // FOLLOW.
        String[] messages = {"It relaxes, free to wander.", "It settles in place.", "It rises to follow you."};
        AwakenState[] states = {AwakenState.WANDER, AwakenState.STAY, AwakenState.FOLLOW};
        for (int i = 0; i < 3; i++) {
            // SUCCESS shows the toggle consumed the click.
            assertEquals(InteractionResult.SUCCESS, game.player.interactOn(sheep, InteractionHand.MAIN_HAND));
            assertEquals(states[i], AwakenedData.getState(sheep));
            assertEquals(messages[i], game.lastMessage());
            assertEquals(states[i], ClientAwakenedData.get(sheep.m_19879_()).state());
            assertTrue(moteDrawnIn(sheep, states[i]));
        }
    }

    @Test
    void sneakingHeldItemsAndUnawakenedCreaturesAreNotToggled() {
        Game game = Game.start();
        Sheep sheep = awakenedSheep(game, 2.5, 2.5);
        // Neither a sneaking click nor a click with an item held changes the mode, so it stays
        // FOLLOW.
        game.player.setShiftKeyDown(true);
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        game.player.setShiftKeyDown(false);
        game.hold(Items.f_42446_);
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        assertEquals(AwakenState.FOLLOW, AwakenedData.getState(sheep));

        game.hold(Items.f_41852_);
        Sheep plain = EntityType.f_20520_.m_20615_(game.level);
        game.level.m_7967_(plain);
        // A sheep spawned without awakening passes the click on. It has no awakened flag on the
        // server or the client, and no mote is drawn for it.
        assertEquals(InteractionResult.PASS, game.player.interactOn(plain, InteractionHand.MAIN_HAND));
        assertFalse(AwakenedData.isAwakened(plain));
        assertFalse(ClientAwakenedData.get(plain.m_19879_()).awakened());
        assertFalse(moteDrawnIn(plain, AwakenState.FOLLOW));
    }
}
