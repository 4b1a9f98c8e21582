// Stand-in for Minecraft's block-state Property: a name and a fixed, ordered set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    private final List<T> values;

    protected Property(String name, Class<T> clazz, Collection<T> values) {
        this.name = name; this.clazz = clazz; this.values = List.copyOf(values);
    }
    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
    public Class<T> getValueClass() { return clazz; }
    @Override public String toString() { return name; }
}
