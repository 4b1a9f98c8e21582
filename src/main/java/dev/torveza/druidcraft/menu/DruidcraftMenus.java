/*
 * Registers three menu types under the "druidicdreams" namespace. IForgeMenuType.create wraps each
 * class's buffer-reading constructor, so the client builds its copy of the menu from the extra
 * data the server writes when it opens that menu. The entries exist only after register has been
 * called with the mod bus.
 */
package dev.torveza.druidcraft.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for Druidcraft menus.
 */
public class DruidcraftMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "druidicdreams");

    /**
     * The client decodes this menu through HeartUpgradeMenu's buffer constructor, which fixes the
     * order in which the opening code must write the buffer.
     */
    public static final RegistryObject<MenuType<HeartUpgradeMenu>> HEART_UPGRADE =
            MENUS.register("heart_upgrade", () -> IForgeMenuType.create(HeartUpgradeMenu::new));

    /**
     * The extra data written when this menu opens must follow the read order of
     * FairyRingNameMenu's buffer constructor.
     */
    public static final RegistryObject<MenuType<FairyRingNameMenu>> FAIRY_RING_NAME =
            MENUS.register("fairy_ring_name", () -> IForgeMenuType.create(FairyRingNameMenu::new));

    public static final RegistryObject<MenuType<FairyRingTeleportMenu>> FAIRY_RING_TELEPORT =
            MENUS.register("fairy_ring_teleport", () -> IForgeMenuType.create(FairyRingTeleportMenu::new));

    /**
     * Call this once with the mod bus; the menu constructors call get() on these fields, which
     * only resolves after that.
     */
    public static void register(IEventBus modBus) {
        MENUS.register(modBus);
    }
}
