// Stand-in for Minecraft's Attribute (the real game can't be had here): a named numeric trait with bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double min, max;
    public Attribute(String descriptionId, double defaultValue, double min, double max) { this.min = min; this.max = max; }
    public double clamp(double v) { return Math.max(min, Math.min(max, v)); }
}
