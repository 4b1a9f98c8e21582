// Stand-in for Minecraft's StateDefinition: every combination of an owner's properties, built once and interned.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states;

    private StateDefinition(O owner, Map<String, Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m);
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> index = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) { S s = factory.apply(owner, c); index.put(c, s); list.add(s); }
        for (S s : list) {
            Map<Property<?>, Map<Comparable<?>, S>> nb = new HashMap<>();
            for (Property<?> p : properties.values()) {
                Map<Comparable<?>, S> row = new HashMap<>();
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(s.getValues()); m.put(p, v); row.put(v, index.get(m));
                }
                nb.put(p, row);
            }
            s.neighbours = nb;
        }
        this.states = List.copyOf(list);
    }
    public List<S> getPossibleStates() { return states; }
    public S any() { return states.get(0); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> m_61104_(Property<?>... props) {
            // Here a second property with the same name silently replaces the first; Minecraft's
            // builder rejects duplicate and badly formed names with an exception.
            for (Property<?> p : props) properties.put(p.getName(), p);
            return this;
        }
        public StateDefinition<O, S> build(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
