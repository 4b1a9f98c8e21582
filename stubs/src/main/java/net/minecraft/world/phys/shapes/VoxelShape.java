// Stand-in for Minecraft's VoxelShape (the real game can't be had here): a union of boxes in block-local units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.List;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }
    public AABB m_83215_() {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (AABB a : boxes) {
            b[0] = Math.min(b[0], a.f_82288_); b[1] = Math.min(b[1], a.f_82289_); b[2] = Math.min(b[2], a.f_82290_);
            b[3] = Math.max(b[3], a.f_82291_); b[4] = Math.max(b[4], a.f_82292_); b[5] = Math.max(b[5], a.f_82293_);
        }
        return new AABB(b[0], b[1], b[2], b[3], b[4], b[5]);
    }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
