/*
 * Checks that starting the harness runs the mod's registration. Each lookup in the mod's namespace
 * must resolve: blocks, items, block entity, menu, entity, particle, feature, fluid and loot
 * modifier. The network channel must be named main, the ritual list must be non-empty, and
 * creative tabs must receive the mod's items.
 */
package dev.torveza.druidcraft;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.network.DruidcraftNetworking;
import dev.torveza.druidcraft.ritual.DruidcraftRituals;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest {

    /**
     * Builds an id in the mod's own namespace, so every lookup below depends on Druidcraft.MOD_ID.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(Druidcraft.MOD_ID, path);
    }

    @Test
    void loadingRegistersEverythingTheModAsksFor() {
        Game.start();
        // assertSame proves the registry holds the very object the mod's holder returns, not just
        // some entry under that name.
        assertSame(DruidcraftBlocks.HEART_OF_THE_FOREST.get(), BuiltInRegistries.f_256975_.m_7745_(id("heart_of_the_forest")));
        assertSame(DruidcraftBlocks.ROOT_VORTEX.get(), BuiltInRegistries.f_257033_.m_7745_(id("root_vortex")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("heart_of_the_forest")));
        assertNotNull(BuiltInRegistries.MENU.get(id("heart_upgrade")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id("wisp")));
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.get(id("ritual_leaf")));
        assertNotNull(BuiltInRegistries.FEATURE.get(id("cloud_island")));
        assertNotNull(BuiltInRegistries.FLUID.get(id("essence_of_muir")));
        assertNotNull(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id("muir_fishing")));
        assertEquals(id("main"), DruidcraftNetworking.CHANNEL.getName());
        assertFalse(DruidcraftRituals.all().isEmpty());

        // These are the tab contents the loader recorded. The Heart item must be the first entry
        // in this tab, so its place in tab building matters.
        List<ItemStack> tab = StandInLoader.creativeTabContents().get(CreativeModeTabs.f_256791_);
        assertSame(DruidcraftBlocks.HEART_OF_THE_FOREST_ITEM.get(), tab.get(0).m_41720_());
        // OAK_LOG_LIT's item only has to appear somewhere in this second tab; its position is not
        // checked.
        assertTrue(StandInLoader.creativeTabContents().get(CreativeModeTabs.f_256776_).stream()
                .anyMatch(s -> s.m_41720_() == DruidcraftBlocks.OAK_LOG_LIT.get().m_5456_()));
    }
}
