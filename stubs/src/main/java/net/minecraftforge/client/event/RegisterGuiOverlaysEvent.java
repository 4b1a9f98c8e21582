// Stand-in for Forge's RegisterGuiOverlaysEvent (the real game can't be had here): HUD overlays placed in order around the vanilla ones.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    private final String namespace;

    public RegisterGuiOverlaysEvent(String modId) { this.namespace = modId; }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ForgeGui.insert(other, new ResourceLocation(namespace, id), overlay);
    }
}
