// Stand-in for Minecraft's UniformInt (the real game can't be had here): a min..max range that nothing here reads.
package net.minecraft.util.valueproviders;

public class UniformInt extends IntProvider {
    private UniformInt() {}

    public static UniformInt m_146622_(int min, int max) { return new UniformInt(); }
}
