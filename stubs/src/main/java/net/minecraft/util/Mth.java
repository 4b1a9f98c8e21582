// Stand-in for Minecraft's Mth (the real game can't be had here): math helpers.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    public static float m_14189_(float delta, float from, float to) { return from + delta * m_14177_(to - from); }
}
