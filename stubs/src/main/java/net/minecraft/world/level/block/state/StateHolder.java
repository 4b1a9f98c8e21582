// Stand-in for Minecraft's StateHolder: one canonical combination of property values; setValue returns the interned neighbour.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Property<?>, Map<Comparable<?>, S>> neighbours = Map.of();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner; this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException(owner + " has no " + property);
        return property.getValueClass().cast(v);
    }
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        // Minecraft returns this same state when the value is unchanged, but this stub still looks
        // it up in neighbours, so unset neighbours throw even then.
        Map<Comparable<?>, S> row = neighbours.get(property);
        S s = row == null ? null : row.get(value);
        if (s == null) throw new IllegalArgumentException(owner + " has no state with " + property + " = " + value);
        return s;
    }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
}
