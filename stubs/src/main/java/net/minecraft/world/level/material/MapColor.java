// Stand-in for Minecraft's MapColor: a block's colour on maps (only told apart, not drawn).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283915_ = new MapColor(); // plant
    public static final MapColor f_283811_ = new MapColor(); // snow
    public static final MapColor f_283947_ = new MapColor(); // stone
    public static final MapColor f_283864_ = new MapColor(); // water
    public static final MapColor f_283825_ = new MapColor(); // wood
    public static final MapColor f_283812_ = new MapColor(); // orange
    public static final MapColor f_283889_ = new MapColor(); // magenta
    public static final MapColor f_283779_ = new MapColor(); // light blue
    public static final MapColor f_283869_ = new MapColor(); // pink
    public static final MapColor f_283762_ = new MapColor(); // purple
    public static final MapColor f_283748_ = new MapColor(); // brown
    public static final MapColor f_283819_ = new MapColor(); // green
    public static final MapColor f_283913_ = new MapColor(); // red
    public static final MapColor f_283927_ = new MapColor(); // black
}
