// Stand-in for Minecraft's CollisionContext (the real game can't be had here): who asks for a shape (nobody, here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext m_82749_() { return EMPTY; }
    static CollisionContext empty() { return EMPTY; }
}
