// Stand-in for Minecraft's CollisionContext (the real game can't be had here): who asks for a shape (nobody, here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
