/*
 * Client-only wiring: the annotated handlers register the mod's particle sprites, menu screens,
 * item model properties, entity and block entity renderers, extra layers on the existing sheep and
 * fox renderers, and a HUD overlay. The overlay only reads ClientBondData, so the bond bar always
 * shows whatever was last passed to ClientBondData.set; nothing here writes those values. The
 * private helpers are reached only from these handlers.
 */
package dev.torveza.druidcraft.client;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.entity.DruidcraftEntities;
import dev.torveza.druidcraft.item.GrimoireItem;
import dev.torveza.druidcraft.item.RitualTabletItem;
import dev.torveza.druidcraft.menu.DruidcraftMenus;
import dev.torveza.druidcraft.menu.FairyRingNameMenu;
import dev.torveza.druidcraft.menu.FairyRingTeleportMenu;
import dev.torveza.druidcraft.menu.HeartUpgradeMenu;
import dev.torveza.druidcraft.ritual.DruidcraftParticles;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Limited to the client dist, so a dedicated server does not load this subscriber or the client
 * classes it touches.
 */
@Mod.EventBusSubscriber(modid = "druidicdreams", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DruidcraftClient {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The provider is built from the sprite set loaded for the ritual leaf particle type.
        event.registerSpriteSet(DruidcraftParticles.RITUAL_LEAF.get(), RitualLeafParticle.Provider::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Menu screens and item properties are filled inside enqueueWork so that the work runs on
        // the main thread rather than on the parallel setup thread.
        event.enqueueWork(() -> {
            // The explicit lambda parameter types pin each factory to the menu class its screen
            // expects.
            MenuScreens.m_96206_(
                    DruidcraftMenus.HEART_UPGRADE.get(),
                    (HeartUpgradeMenu menu, Inventory inv, Component title) ->
                            new HeartUpgradeScreen(menu, inv, title));
            MenuScreens.m_96206_(
                    DruidcraftMenus.FAIRY_RING_NAME.get(),
                    (FairyRingNameMenu menu, Inventory inv, Component title) ->
                            new FairyRingNameScreen(menu, inv, title));
            MenuScreens.m_96206_(
                    DruidcraftMenus.FAIRY_RING_TELEPORT.get(),
                    (FairyRingTeleportMenu menu, Inventory inv, Component title) ->
                            new FairyRingTeleportScreen(menu, inv, title));

            // The tablet switches to its filled model once it holds a ritual.
            ItemProperties.register(
                    DruidcraftBlocks.RITUAL_TABLET.get(),
                    new ResourceLocation("druidicdreams", "filled"),
                    (stack, level, entity, seed) -> RitualTabletItem.hasRitual(stack) ? 1.0F : 0.0F);

            // The property reads 1 in two cases, the stack's channeling flag or the local player
            // viewing a matching screen, and 0 otherwise, so the model override needs only these
            // two values.
            ItemProperties.register(
                    DruidcraftBlocks.GRIMOIRE.get(),
                    new ResourceLocation("druidicdreams", "channeling"),
                    (stack, level, entity, seed) -> {
                        // Checked first, so a flagged stack shows the pose for any holder,
                        // including other players and mobs.
                        if (stack.m_41784_().m_128471_(GrimoireItem.TAG_CHANNELING)) return 1.0F;
                        // Also show the channeling pose while the local player has a Patchouli screen open.
                        Minecraft mc = Minecraft.m_91087_();
                        // This is a reference comparison, so the screen test applies only when the
                        // stack is being rendered for the local player.
                        if (entity == mc.f_91074_) {
                            Screen screen = mc.f_91080_;
                            // Matching on the class name needs no compile-time link to that mod.
                            // Lowercasing with Locale.ROOT keeps the test independent of the
                            // system locale. Any screen whose fully qualified name contains the
                            // word counts.
                            if (screen != null && screen.getClass().getName().toLowerCase(Locale.ROOT).contains("patchouli")) {
                                return 1.0F;
                            }
                        }
                        return 0.0F;
                    });
        });
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both renderers are passed as constructor references, which the event invokes with its
        // render context.
        event.registerEntityRenderer(DruidcraftEntities.WISP.get(), WispRenderer::new);
        event.registerBlockEntityRenderer(
                DruidcraftBlocks.SPIRIT_JAR_BLOCK_ENTITY.get(),
                SpiritJarBlockEntityRenderer::new
        );
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.AddLayers event) {
        // Sheep and foxes get the awakened mote layer; sheep also get the NEM fur layer.
        LivingEntityRenderer<Sheep, SheepModel<Sheep>> sheep =
                event.getRenderer(EntityType.f_20520_);
        // The null checks let the event finish even when no renderer exists for one of the types.
        if (sheep != null) {
            addMoteLayer(sheep);
            // The fur layer receives the event's entity model set as well as the renderer.
            sheep.m_115326_(new NemFurLayer(sheep, event.getEntityModels()));
        }
        LivingEntityRenderer<Fox, FoxModel<Fox>> fox =
                event.getRenderer(EntityType.f_20452_);
        if (fox != null) {
            addMoteLayer(fox);
        }
    }

    /**
     * One generic helper serves both sheep and fox: the layer's type parameters are inferred from
     * the renderer's, which keeps the entity type and model type matched.
     */
    private static <T extends LivingEntity, M extends EntityModel<T>>
    void addMoteLayer(LivingEntityRenderer<T, M> renderer) {
        renderer.m_115326_(new AwakenedMoteLayer<>(renderer));
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id root_bond just above the vanilla health overlay. The bar's
        // screen position is computed in renderBondBar, not taken from that ordering.
        event.registerAbove(VanillaGuiOverlay.PLAYER_HEALTH.id(), "root_bond", DruidcraftClient::renderBondBar);
    }

    private static final int BAR_WIDTH = 81;
    private static final int BAR_HEIGHT = 3;
    /** Distance of the bar above the bottom of the screen. */
    private static final int Y_ABOVE_HEALTH = 44;
    private static final int ARMOR_ROW_SHIFT = 10;

    private static void renderBondBar(ForgeGui gui, GuiGraphics graphics, float partialTick,
                                      int screenWidth, int screenHeight) {
        // Nothing is drawn unless the bar is marked visible and a local player exists, and the
        // player check comes before every later use of that player.
        if (!ClientBondData.visible()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        // Hidden with the HUD (F1) and for creative or spectator players.
        if (minecraft.f_91066_.f_92062_) return;
        if (minecraft.f_91074_.m_7500_() || minecraft.f_91074_.m_5833_()) return;

        // The left edge is 91 pixels left of centre and the bar is 81 wide. On a 427-wide screen x
        // is 213 - 91 = 122, so the bar covers 122 to 202.
        int x = (screenWidth / 2) - 91;
        // Example: on a 240-tall screen y is 196, or 186 with armor, and the 3-pixel bar then
        // fills rows 186 to 188.
        int y = screenHeight - Y_ABOVE_HEALTH;
        // Move up past the armor row when the player has armor.
        if (minecraft.f_91074_.m_21230_() > 0) y -= ARMOR_ROW_SHIFT;

        // ClientBondData keeps max at least 1, so this never divides by zero, and the clamp holds
        // the fraction in 0..1 even when current exceeds max. Example: current 30 and max 120 give
        // 0.25, so filled = round(81 * 0.25) = round(20.25) = 20.
        float fraction = Math.max(0f, Math.min(1f, (float) ClientBondData.current() / ClientBondData.max()));
        int filled = Math.round(BAR_WIDTH * fraction);

        int bg = 0x80202020;          // translucent dark grey background
        int borderColor = 0xFF1A1A1A; // near-black border
        int fillColor = colorForPercent(fraction);

        // Painting order matters. The border is drawn one pixel larger on every side, the
        // background then covers its inside, and the fill goes last from the left edge, which
        // leaves a one-pixel frame.
        graphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, borderColor);
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, bg);
        // Skipped at zero, so an empty bar shows only its background.
        if (filled > 0) graphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, fillColor);
    }

    /** Green above 0.5, amber above 0.2, red otherwise. */
    private static int colorForPercent(float p) {
        // Both boundaries are exclusive: exactly 0.5 gives amber and exactly 0.2 gives red. The
        // 0.25 example above is amber.
        if (p > 0.5f) return 0xFF4CAF50; // green
        if (p > 0.20f) return 0xFFFFC107; // amber
        return 0xFFE53935;                // red
    }
}
