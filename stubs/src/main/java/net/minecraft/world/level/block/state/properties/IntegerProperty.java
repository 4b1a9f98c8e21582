// Stand-in for Minecraft's IntegerProperty: an int block-state property over min..max.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class IntegerProperty extends Property<Integer> {
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class, range(min, max)); }
    private static List<Integer> range(int min, int max) { List<Integer> l = new ArrayList<>(); for (int i = min; i <= max; i++) l.add(i); return l; }
    /**
     * Bounds go unchecked here; Minecraft throws when min is below 0 or max is not above min.
     */
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
