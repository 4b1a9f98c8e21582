// Stand-in for Minecraft's MenuType (the real game can't be had here): a registered kind of menu that builds its client copy from bytes.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    public T create(int id, Inventory inv, FriendlyByteBuf extraData) { return factory.create(id, inv, extraData); }
}
