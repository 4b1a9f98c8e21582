// Stand-in for Minecraft's AttributeModifier (the real game can't be had here): an id'd amount applied by one of three operations.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
    private final UUID id;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this.id = id; this.amount = amount; this.operation = operation; }
    public UUID getId() { return id; }
    public double getAmount() { return amount; }
    public Operation getOperation() { return operation; }
}
