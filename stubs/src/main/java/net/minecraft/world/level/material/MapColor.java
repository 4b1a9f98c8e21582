// Stand-in for Minecraft's MapColor: a block's colour on maps (id and RGB).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);   // plant
    public static final MapColor f_283811_ = new MapColor(8, 0xFFFFFF);   // snow
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);  // stone
    public static final MapColor f_283864_ = new MapColor(12, 0x4040FF);  // water
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748);  // wood
    public static final MapColor f_283812_ = new MapColor(15, 0xD87F33);  // orange
    public static final MapColor f_283889_ = new MapColor(16, 0xB24CD8);  // magenta
    public static final MapColor f_283779_ = new MapColor(17, 0x6699D8);  // light blue
    public static final MapColor f_283869_ = new MapColor(20, 0xF27FA5);  // pink
    public static final MapColor f_283762_ = new MapColor(24, 0x7F3FB2);  // purple
    public static final MapColor f_283748_ = new MapColor(26, 0x664C33);  // brown
    public static final MapColor f_283819_ = new MapColor(27, 0x667F33);  // green
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);  // red
    public static final MapColor f_283927_ = new MapColor(29, 0x191919);  // black
    public final int id, col;
    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
