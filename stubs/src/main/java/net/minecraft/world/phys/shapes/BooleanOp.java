// Stand-in for Minecraft's BooleanOp (the real game can't be had here): how two shapes combine, cell by cell.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp f_82685_ = (a, b) -> a && !b;
    BooleanOp f_82695_ = (a, b) -> a || b;

    boolean m_82701_(boolean first, boolean second);
}
