// Stand-in for Minecraft's FoodProperties (the real game can't be had here): built for a food item (its values are not kept).
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
        public Builder m_38760_(int n) { return this; }
        public Builder m_38758_(float s) { return this; }
        public FoodProperties m_38767_() { return new FoodProperties(); }
    }
}
