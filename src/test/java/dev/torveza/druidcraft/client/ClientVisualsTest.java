/*
 * Renders the mod's client visuals into buffer sources and checks the recorded vertices, particles
 * and GUI fills against expected colours, positions, light values and counts. Each test starts a
 * fresh Game, drives it by ticks, clicks or interactions, then draws through the shared Minecraft
 * instance and compares what was recorded. The render camera belongs to that shared instance, so
 * any test that turns it resets it in a finally block before later draws can see it. The bond bar
 * checks always call ClientBondData.set before rendering the GUI, then read the fills of that one
 * frame.
 */
package dev.torveza.druidcraft.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.awaken.Awaken;
import dev.torveza.druidcraft.awaken.AwakenState;
import dev.torveza.druidcraft.entity.DruidcraftEntities;
import dev.torveza.druidcraft.entity.WispEntity;
import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.ritual.DruidcraftParticles;
import dev.torveza.druidcraft.ritual.NemInfusionData;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;

/** I1 client visuals: wisp, spirit jar (block and item), mote and Nem-fur layers, ritual leaf, bond bar (item properties: ClientSetupTest). */
class ClientVisualsTest {

    /**
     * Vertices are looked up per render type, so these two constants pick the wisp quads and the
     * fur layer out of everything a draw records.
     */
    private static final RenderType WISP = RenderType.m_234338_(new ResourceLocation("druidicdreams", "textures/entity/wisp.png"));
    private static final RenderType FUR = RenderType.m_110458_(new ResourceLocation("druidicdreams", "textures/entity/nem_sheep_fur.png"));
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Draws one entity into a new buffer source with a fresh pose stack and zero packed light, so
     * the returned buffers hold only that entity's vertices.
     */
    private static MultiBufferSource.BufferSource drawEntity(net.minecraft.world.entity.Entity e, float partial) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        MC.m_91290_().render(e, partial, new PoseStack(), buffers, 0);
        return buffers;
    }

    /**
     * Compares all four channels at once, so a failure shows the whole colour rather than only the
     * first channel that differs.
     */
    private static void assertColour(Vertex v, int r, int g, int b, int a) {
        assertArrayEquals(new int[] {r, g, b, a}, new int[] {v.r(), v.g(), v.b(), v.a()});
    }

    @Test
    void aWispIsAFullBrightHaloCoreAndOrbitingEmberFacingTheCamera() {
        Game game = Game.start();
        WispEntity wisp = DruidcraftEntities.WISP.get().m_20615_(game.level);
        wisp.f_19797_ = 10;
        // Twelve vertices are three camera-facing quads of four each; indices 0, 4 and 8 are the
        // first corners of the halo, core and ember quads, in that order.
        List<Vertex> v = drawEntity(wisp, 0.5F).vertices(WISP);
        assertEquals(12, v.size());
        assertColour(v.get(0), 0xB9, 0xFF, 0xAF, 70);
        assertColour(v.get(4), 255, 255, 255, 255);
        assertColour(v.get(8), 0xF5, 0xFF, 0xEB, 235);
        // Every vertex carries this packed light even though drawEntity passes zero, which is what
        // makes the wisp full bright.
        assertTrue(v.stream().allMatch(x -> x.light() == 0x00F000F0));
        // Turned a quarter about the vertical, the camera sees the same quad in the z-y plane.
        MC.m_91290_().camera.rotateY((float) Math.PI / 2);
        // The camera is shared, so it must be reset even if the assertion fails, or later draws
        // would face the turned camera.
        try {
            Vertex turned = drawEntity(wisp, 0.5F).vertices(WISP).get(0);
            // With the quad lying in the z-y plane, its first corner sits at x zero.
            assertEquals(0, turned.x(), 1e-5);
        } finally {
            MC.m_91290_().camera.identity();
        }
        // Ticked by the level, the wisp ages, so its ember moves on round its orbit.
        game.level.m_7967_(wisp);
        game.tick(1);
        // Index 8 is the ember's first corner, compared with where it was drawn before the tick.
        assertNotEquals(v.get(8).x(), drawEntity(wisp, 0.5F).vertices(WISP).get(8).x(), 1e-3);
    }

    @Test
    void spiritJarsDrawAPulsingBobbingWispAndTheHeldJarDrawsTheFilledJarWithIt() {
        Game game = Game.start();
        BlockPos a = game.set(new BlockPos(2, 64, 2), DruidcraftBlocks.SPIRIT_JAR_FILLED.get());
        BlockPos b = game.set(new BlockPos(5, 64, 9), DruidcraftBlocks.SPIRIT_JAR_FILLED.get());
        // Thirty ticks give both jars a nonzero game time for the pulse and bob formulas below.
        game.tick(30);
        for (BlockPos pos : List.of(a, b)) {
            BlockEntity jar = game.level.m_7702_(pos);
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            // Drawn at partial tick 0.25, which the expected age below adds to the game time.
            assertTrue(MC.m_167982_().render(jar, 0.25F, new PoseStack(), buffers, 0));
            List<Vertex> v = buffers.vertices(WISP);
            assertEquals(4, v.size());
            // Each position adds its own phase of up to 25.5 ticks, taken from the low eight bits
            // of its hash, so jars at different positions need not pulse in step; the loop
            // recomputes it for each jar.
            float age = game.level.m_46467_() + 0.25F + (pos.hashCode() & 0xFF) * 0.1F;
            // Half the quad size swings between 0.09 and 0.13 around 0.11, and the centre bobs up
            // to 0.025 above or below 0.32, so the first corner sits at 0.5 minus half across and
            // 0.32 plus bob minus half up.
            float half = 0.11F + (float) Math.sin(age * 0.1F) * 0.02F;
            float bob = (float) Math.sin(age * 0.045F) * 0.025F;
            assertEquals(0.5 - half, v.get(0).x(), 1e-5);
            assertEquals(0.32 + bob - half, v.get(0).y(), 1e-5);
            assertEquals(0x00F000F0, v.get(0).light());
        }

        ItemStack held = new ItemStack(DruidcraftBlocks.SPIRIT_JAR_FILLED_ITEM.get());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // The camera is turned before the held jar is drawn, to show that the item's wisp does not
        // face it.
        MC.m_91290_().camera.rotateY(1.0F);
        try {
            IClientItemExtensions.of(held.m_41720_()).getCustomRenderer()
                    .m_108829_(held, ItemDisplayContext.GUI, new PoseStack(), buffers, 0, 0);
        } finally {
            MC.m_91290_().camera.identity();
        }
        // The last block state the block renderer recorded must be the filled jar's default state,
        // so the held item draws the jar block as well as its wisp.
        assertSame(DruidcraftBlocks.SPIRIT_JAR_FILLED.get().m_49966_(), MC.m_91289_().rendered.get(MC.m_91289_().rendered.size() - 1));
        List<Vertex> v = buffers.vertices(WISP);
        assertEquals(4, v.size());
        // The held wisp has no position phase and no partial tick, so its size comes from the game
        // time alone.
        float half = 0.11F + (float) Math.sin(game.level.m_46467_() * 0.1F) * 0.02F;
        assertEquals(0.5 - half, v.get(0).x(), 1e-5);
        // All four corners keep z at 0.5 despite the turned camera, so the item's quad is drawn
        // flat rather than facing it.
        assertTrue(v.stream().allMatch(x -> x.z() == 0.5F));
    }

    @Test
    void awakenedCreaturesWearAMoteOfTheirStateAndInfusedUnshearedSheepTheNemFur() {
        Game game = Game.start();
        Sheep sheep = EntityType.f_20520_.m_20615_(game.level);
        sheep.m_6034_(2.5, 64, 2.5);
        game.level.m_7967_(sheep);
        assertTrue(drawEntity(sheep, 0).vertices(WISP).isEmpty());
        Awaken.awaken(sheep, game.player.m_20148_());
        List<Vertex> mote = drawEntity(sheep, 0).vertices(WISP);
        assertEquals(12, mote.size());
        // The mote reuses the wisp's three quads tinted by the state colour: halo at alpha 70,
        // core at 255, and an ember halfway to white at 235; a red channel of 100 gives an ember
        // red of 100 + 155 / 2 = 177 with integer division.
        int c = AwakenState.FOLLOW.moteColor();
        int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
        assertColour(mote.get(0), r, g, b, 70);
        assertColour(mote.get(4), r, g, b, 255);
        assertColour(mote.get(8), r + (255 - r) / 2, g + (255 - g) / 2, b + (255 - b) / 2, 235);
        // Awakening alone adds no fur layer; the sheep must be infused as well.
        assertTrue(drawEntity(sheep, 0).vertices(FUR).isEmpty());

        // Interacting with the awakened sheep moves it from FOLLOW to WANDER, which shows in the
        // core's colour.
        game.player.interactOn(sheep, InteractionHand.MAIN_HAND);
        int w = AwakenState.WANDER.moteColor();
        assertColour(drawEntity(sheep, 0).vertices(WISP).get(4), w >> 16 & 0xFF, w >> 8 & 0xFF, w & 0xFF, 255);

        NemInfusionData.markInfused(sheep);
        // Infusion is marked first and then synced, and the fur check after it reads the synced
        // state.
        DruidcraftNetworking.sendAwakenSync(sheep);
        assertFalse(drawEntity(sheep, 0).vertices(FUR).isEmpty());
        // After m_29878_(true) the fur layer draws nothing, matching the unsheared condition in
        // the test's name.
        sheep.m_29878_(true);
        assertTrue(drawEntity(sheep, 0).vertices(FUR).isEmpty());
    }

    @Test
    void aRitualLeafRisesTumblesFallsAndFadesOut() {
        Game game = Game.start();
        // Binding a Heart throws 40 ritual leaves the client makes with the mod's provider; its other burst has no provider.
        int before = MC.f_91061_.particles.size();
        game.click(game.set(new BlockPos(2, 64, 2), Blocks.f_49999_), true);
        List<Particle> thrown = MC.f_91061_.particles.subList(before, MC.f_91061_.particles.size());
        assertEquals(40, thrown.size());
        assertTrue(thrown.stream().allMatch(RitualLeafParticle.class::isInstance));
        // A leaf spawned high up at x and z 0.5 with an upward speed of 0.2, so its whole life can
        // be followed.
        Particle p = MC.f_91061_.createParticle(DruidcraftParticles.RITUAL_LEAF.get(), 0.5, 80, 0.5, 0, 0.2, 0);
        TextureSheetParticle leaf = assertInstanceOf(RitualLeafParticle.class, p);
        assertEquals("druidicdreams:ritual_leaf", leaf.sprite().name().toString());
        double startY = leaf.y();
        int ticks = 0;
        double top = startY;
        float lastAlpha = 1;
        // Each tick records the highest point reached and checks that alpha never rises.
        while (leaf.isAlive()) {
            MC.tick();
            ticks++;
            top = Math.max(top, leaf.y());
            assertTrue(leaf.alpha() <= lastAlpha);
            lastAlpha = leaf.alpha();
        }
        // The lifetime only has to land between 71 and 120 ticks, so a range is checked rather
        // than an exact count.
        assertTrue(ticks >= 71 && ticks <= 120, "lived " + ticks);
        // The leaf must climb more than half a block above its start and end below its peak, so it
        // both rose and fell.
        assertTrue(top > startY + 0.5 && leaf.y() < top, "top " + top + " end " + leaf.y());
        assertTrue(lastAlpha < 0.1F);
        assertFalse(MC.f_91061_.particles.contains(leaf));

        // One landing on the floor fades within 12 ticks.
        Particle low = MC.f_91061_.createParticle(DruidcraftParticles.RITUAL_LEAF.get(), 0.5, 64.05, 0.5, 0, -0.05, 0);
        // Fourteen ticks leave a two-tick margin over the twelve-tick fade.
        for (int i = 0; i < 14; i++) MC.tick();
        assertFalse(low.isAlive());

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Particle drawn = MC.f_91061_.createParticle(DruidcraftParticles.RITUAL_LEAF.get(), 0.5, 80, 0.5, 0, 0, 0);
        ((TextureSheetParticle) drawn).render(buffers.m_6299_(RenderType.m_110458_(new ResourceLocation("druidicdreams", "ritual_leaf"))), MC.m_91290_().camera, 0);
        Vertex v = buffers.vertices().get(0);
        assertEquals(4, buffers.vertices().size());
        // The tint must be green-dominant with red above blue, checked channel by channel rather
        // than as one exact colour.
        assertTrue(v.g() > v.r() && v.r() > v.b(), v.toString());
    }

    /**
     * Sets the client bond values with the bar shown and returns every fill the GUI draws in one
     * frame.
     */
    private static List<GuiGraphics.Fill> bar(int current, int max) {
        ClientBondData.set(current, max, true);
        return MC.gui.render(0).fills;
    }

    @Test
    void theBondBarShowsTheFillInGreenAmberOrRedAboveTheHealthRow() {
        Game game = Game.start();
        // The bar's left edge is 91 pixels left of the screen centre and its top 44 pixels above
        // the bottom.
        int x = MC.screenWidth / 2 - 91, y = MC.screenHeight - 44;
        // The fill area is 81 pixels wide inside a one-pixel dark frame over a translucent
        // background; 150 of 200 gives 150 × 81 / 200 = 60.75, drawn as 61 green pixels.
        List<GuiGraphics.Fill> f = bar(150, 200);
        assertTrue(f.contains(new GuiGraphics.Fill(x - 1, y - 1, x + 82, y + 4, 0xFF1A1A1A)));
        assertTrue(f.contains(new GuiGraphics.Fill(x, y, x + 81, y + 3, 0x80202020)));
        assertTrue(f.contains(new GuiGraphics.Fill(x, y, x + 61, y + 3, 0xFF4CAF50)));
        // 41 of 200 gives 16.6, drawn as 17 amber pixels, while 40 of 200, exactly a fifth, gives
        // 16.2, drawn as 16 red pixels; 300 of 200 is capped at the full 81.
        assertTrue(bar(41, 200).contains(new GuiGraphics.Fill(x, y, x + 17, y + 3, 0xFFFFC107)));
        assertTrue(bar(40, 200).contains(new GuiGraphics.Fill(x, y, x + 16, y + 3, 0xFFE53935)));
        assertTrue(bar(300, 200).contains(new GuiGraphics.Fill(x, y, x + 81, y + 3, 0xFF4CAF50)));
        // An empty bond draws no red fill at all.
        assertFalse(bar(0, 200).stream().anyMatch(r -> r.color() == 0xFFE53935));

        // With armour the health area gains a row, so the bar moves up 10 pixels; the armour is
        // set back to 0 so that later checks use the first position.
        game.player.m_21051_(Attributes.ARMOR).setBaseValue(4);
        assertTrue(bar(150, 200).contains(new GuiGraphics.Fill(x, y - 10, x + 61, y - 7, 0xFF4CAF50)));
        game.player.m_21051_(Attributes.ARMOR).setBaseValue(0);

        // With f_92062_ true no frame is drawn, and likewise in creative mode; each change is
        // undone before the next check.
        MC.f_91066_.f_92062_ = true;
        assertFalse(bar(150, 200).stream().anyMatch(r -> r.color() == 0xFF1A1A1A));
        MC.f_91066_.f_92062_ = false;
        game.player.setGameMode(GameType.CREATIVE);
        assertFalse(bar(150, 200).stream().anyMatch(r -> r.color() == 0xFF1A1A1A));
        game.player.setGameMode(GameType.SURVIVAL);
        // With the shown flag false the bar is not drawn, even though the current and max values
        // are valid.
        ClientBondData.set(150, 200, false);
        assertFalse(MC.gui.render(0).fills.stream().anyMatch(r -> r.color() == 0xFF1A1A1A));
    }
}
