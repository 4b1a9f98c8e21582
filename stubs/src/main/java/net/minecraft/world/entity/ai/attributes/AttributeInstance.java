// Stand-in for Minecraft's AttributeInstance (the real game can't be had here): a base value plus modifiers, computed on read.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.base = base; }

    public void setBaseValue(double v) { base = v; }
    @Nullable public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    /**
     * A modifier whose id is already present silently replaces it here; Minecraft's addModifier
     * throws IllegalArgumentException for a duplicate id.
     */
    public void m_22118_(AttributeModifier m) { modifiers.put(m.getId(), m); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public double getValue() {
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) v += m.getAmount();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.getAmount();
        return attribute.clamp(r);
    }
}
