// Stand-in for Minecraft's GuiGraphics (the real game can't be had here): records the text, rectangles and items drawn on screen, in screen coordinates.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color, boolean shadow) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record DrawnItem(ItemStack stack, int x, int y) {}

    private static final Font FONT = new Font();
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width, height;

    public GuiGraphics() { this(Minecraft.m_91087_().screenWidth, Minecraft.m_91087_().screenHeight); }

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    private boolean offScreen(int x1, int y1, int x2, int y2) { return x2 <= 0 || y2 <= 0 || x1 >= width || y1 >= height; }

    public PoseStack pose() { return pose; }

    private int[] at(int x, int y) {
        Vector3f v = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(v.x()), Math.round(v.y())};
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2)), b = at(Math.max(x1, x2), Math.max(y1, y2));
        if (!offScreen(a[0], a[1], b[0], b[1])) fills.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int w = (font == null ? FONT : font).width(text);
        int[] a = at(x, y);
        if (!offScreen(a[0], a[1], a[0] + w, a[1] + 9)) texts.add(new Text(text, a[0], a[1], color, shadow));
        return x + w + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - (font == null ? FONT : font).width(text) / 2, y, color, true);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        int[] a = at(x, y);
        if (!offScreen(a[0], a[1], a[0] + 16, a[1] + 16)) items.add(new DrawnItem(stack, a[0], a[1]));
    }

    /**
     * Only the count text is drawn here; the real method also draws the durability bar and the
     * cooldown overlay.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        int count = stack.m_41613_();
        if (count == 1) return;
        String s = String.valueOf(count);
        m_280056_(font, s, x + 19 - 2 - (font == null ? FONT : font).width(s), y + 6 + 3, 0xFFFFFF, true);
    }

    public List<String> strings() { return texts.stream().map(Text::text).toList(); }
}
