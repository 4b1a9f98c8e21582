// Stand-in for Forge's ForgeGui (the real game can't be had here): the HUD, drawing each overlay in its registered order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui {
    private static final List<Map.Entry<ResourceLocation, IGuiOverlay>> OVERLAYS = new ArrayList<>();
    private final Minecraft minecraft;

    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) OVERLAYS.add(Map.entry(v.id(), (g, gg, p, w, h) -> {}));
    }

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public static synchronized void insert(ResourceLocation other, ResourceLocation id, IGuiOverlay overlay) {
        // A repeated id here silently replaces and moves the earlier overlay, whereas Forge
        // rejects registering an overlay id that is already registered.
        OVERLAYS.removeIf(e -> e.getKey().equals(id));
        int i = 0;
        while (i < OVERLAYS.size() && !OVERLAYS.get(i).getKey().equals(other)) i++;
        if (i == OVERLAYS.size()) throw new IllegalArgumentException("Unknown overlay " + other);
        OVERLAYS.add(i + 1, Map.entry(id, overlay));
    }

    public static List<ResourceLocation> overlayIds() { return OVERLAYS.stream().map(Map.Entry::getKey).toList(); }

    public GuiGraphics render(float partialTick) {
        GuiGraphics g = new GuiGraphics();
        for (Map.Entry<ResourceLocation, IGuiOverlay> e : List.copyOf(OVERLAYS))
            e.getValue().render(this, g, partialTick, minecraft.screenWidth, minecraft.screenHeight);
        return g;
    }
}
