/*
 * Checks the client setup once the harness starts. Screens must exist for three menus, and two
 * item property functions must read flags from the stack tag. Renderers must be bound for the wisp
 * and the spirit jar block entity, and the mote layer added to the sheep and fox renderers. The
 * root bond overlay must sit right after vanilla health, and the ritual leaf particle must have a
 * provider.
 */
package dev.torveza.druidcraft.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import dev.torveza.druidcraft.entity.DruidcraftEntities;
import dev.torveza.druidcraft.item.RitualTabletItem;
import dev.torveza.druidcraft.menu.DruidcraftMenus;
import dev.torveza.druidcraft.ritual.DruidcraftParticles;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import org.junit.jupiter.api.Test;

class ClientSetupTest {

    @Test
    void clientSetupRegistersScreensPropertiesRenderersLayersOverlayAndParticle() {
        Game.start();
        Minecraft mc = Minecraft.getInstance();
        assertTrue(MenuScreens.hasScreen(DruidcraftMenus.HEART_UPGRADE.get()));
        assertTrue(MenuScreens.hasScreen(DruidcraftMenus.FAIRY_RING_NAME.get()));
        assertTrue(MenuScreens.hasScreen(DruidcraftMenus.FAIRY_RING_TELEPORT.get()));

        ItemStack tablet = new ItemStack(DruidcraftBlocks.RITUAL_TABLET.get());
        // The tablet's filled property reads 0 without the ritual flag and 1 once TAG_HAS_RITUAL
        // is set in the stack's tag.
        ClampedItemPropertyFunction filled = ItemProperties.get(DruidcraftBlocks.RITUAL_TABLET.get(),
                new ResourceLocation("druidicdreams", "filled"));
        assertEquals(0.0F, filled.call(tablet, null, null, 0));
        tablet.m_41784_().m_128379_(RitualTabletItem.TAG_HAS_RITUAL, true);
        assertEquals(1.0F, filled.call(tablet, null, null, 0));
        ItemStack grimoire = new ItemStack(DruidcraftBlocks.GRIMOIRE.get());
        // The grimoire's channeling property reads 1 when its Channeling flag is set.
        grimoire.m_41784_().m_128379_("Channeling", true);
        assertEquals(1.0F, ItemProperties.get(DruidcraftBlocks.GRIMOIRE.get(),
                new ResourceLocation("druidicdreams", "channeling")).call(grimoire, null, mc.f_91074_, 0));

        assertInstanceOf(WispRenderer.class, mc.m_91290_().getRenderer(DruidcraftEntities.WISP.get()));
        assertInstanceOf(SpiritJarBlockEntityRenderer.class,
                mc.m_167982_().getRenderer(DruidcraftBlocks.SPIRIT_JAR_BLOCK_ENTITY.get()));
        LivingEntityRenderer<?, ?> sheep = (LivingEntityRenderer<?, ?>) mc.m_91290_().getRenderer(EntityType.f_20520_);
        // Layer classes in render order; the fur layer must come after the mote layer.
        List<Class<?>> layers = sheep.layers.stream().<Class<?>>map(Object::getClass).toList();
        assertTrue(layers.indexOf(AwakenedMoteLayer.class) >= 0);
        assertTrue(layers.indexOf(NemFurLayer.class) > layers.indexOf(AwakenedMoteLayer.class));
        LivingEntityRenderer<?, ?> fox = (LivingEntityRenderer<?, ?>) mc.m_91290_().getRenderer(EntityType.f_20452_);
        assertTrue(fox.layers.stream().anyMatch(AwakenedMoteLayer.class::isInstance));

        // The root_bond overlay must sit exactly one index after the vanilla health overlay.
        var ids = ForgeGui.overlayIds();
        assertEquals(ids.indexOf(VanillaGuiOverlay.PLAYER_HEALTH.id()) + 1,
                ids.indexOf(new ResourceLocation("druidicdreams", "root_bond")));
        // The ritual leaf particle type must have a registered provider.
        assertNotNull(mc.f_91061_.providers.get(DruidcraftParticles.RITUAL_LEAF.get()));
    }
}
