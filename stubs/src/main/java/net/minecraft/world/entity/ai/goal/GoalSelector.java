// Stand-in for Minecraft's GoalSelector (the real game can't be had here): prioritised goals; a lower number wins a shared flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private static final class Entry { final int priority; final Goal goal; boolean running; Entry(int p, Goal g) { priority = p; goal = g; } }
    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        // Entries stay sorted, so lower numbers are tried first each tick; Minecraft keeps goals
        // in insertion order and compares priorities only on flag clashes.
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (Entry e : new ArrayList<>(entries)) if (filter.test(e.goal)) { if (e.running) { e.running = false; e.goal.m_8041_(); } entries.remove(e); }
    }

    public void tick() {
        for (Entry e : new ArrayList<>(entries)) if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running || !entries.contains(e) || !e.goal.m_8036_()) continue;
            List<Entry> toStop = new ArrayList<>();
            boolean blocked = false;
            for (Entry r : entries) {
                if (!r.running || java.util.Collections.disjoint(r.goal.m_7684_(), e.goal.m_7684_())) continue;
                if (r.priority <= e.priority || !r.goal.m_6767_()) { blocked = true; break; }
                toStop.add(r);
            }
            if (blocked) continue;
            for (Entry r : toStop) { r.running = false; r.goal.m_8041_(); }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) if (e.running) e.goal.m_8037_();
    }
}
