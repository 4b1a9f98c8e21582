// Stand-in for Minecraft's Shapes (the real game can't be had here): box shapes and exact boolean joins.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.*;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape m_83144_() { return BLOCK; }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        if (x1 == 0 && y1 == 0 && z1 == 0 && x2 == 1 && y2 == 1 && z2 == 1) return BLOCK;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83113_(a, b, BooleanOp.f_82695_); }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape out = first;
        for (VoxelShape s : others) out = m_83110_(out, s);
        return out;
    }

    // Exact join: cut space at every box face of both shapes, keep the cells the op accepts, merge runs along x.
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
        double[] xs = cuts(a, b, 0), ys = cuts(a, b, 1), zs = cuts(a, b, 2);
        List<AABB> out = new ArrayList<>();
        for (int j = 0; j + 1 < ys.length; j++)
            for (int k = 0; k + 1 < zs.length; k++) {
                int start = -1;
                for (int i = 0; i + 1 <= xs.length; i++) {
                    // Only cells between the outermost cuts are tested, so an op that is true for
                    // two empty inputs raises no error and fills nothing outside, whereas
                    // Minecraft's join throws IllegalArgumentException for such an op.
                    boolean in = i + 1 < xs.length && op.m_82701_(inside(a, xs, ys, zs, i, j, k), inside(b, xs, ys, zs, i, j, k));
                    if (in && start < 0) start = i;
                    if (!in && start >= 0) {
                        out.add(new AABB(xs[start], ys[j], zs[k], xs[i], ys[j + 1], zs[k + 1]));
                        start = -1;
                    }
                }
            }
        if (out.isEmpty()) return EMPTY;
        if (out.size() == 1 && out.get(0).equals(BLOCK.boxes.get(0))) return BLOCK;
        return new VoxelShape(out);
    }

    private static boolean inside(VoxelShape s, double[] xs, double[] ys, double[] zs, int i, int j, int k) {
        double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
        for (AABB box : s.boxes) if (box.m_82393_(x, y, z)) return true;
        return false;
    }

    private static double[] cuts(VoxelShape a, VoxelShape b, int axis) {
        TreeSet<Double> set = new TreeSet<>();
        for (VoxelShape s : List.of(a, b))
            for (AABB box : s.boxes) {
                set.add(axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_);
                set.add(axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_);
            }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }
}
