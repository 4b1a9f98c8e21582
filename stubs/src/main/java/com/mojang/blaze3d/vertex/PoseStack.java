// Stand-in for Mojang's PoseStack (the real game can't be had here): a real stack of JOML pose/normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85837_(double x, double y, double z) { stack.peek().pose.translate((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) {
        Pose p = stack.peek();
        p.pose.scale(x, y, z);
        if (x == y && y == z) { if (x < 0) p.normal.scale(-1F); return; }
        float ix = 1F / x, iy = 1F / y, iz = 1F / z, n = (float) Math.cbrt(ix * iy * iz);
        p.normal.scale(n * ix, n * iy, n * iz);
    }

    public void m_252781_(Quaternionf q) { Pose p = stack.peek(); p.pose.rotate(q); p.normal.rotate(q); }

    public void m_85836_() { Pose p = stack.peek(); stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }

    /**
     * Popping the only pose throws here; the real popPose removes it without this check.
     */
    public void m_85849_() { if (stack.size() <= 1) throw new IllegalStateException("popPose on the last pose"); stack.pop(); }

    public Pose m_85850_() { return stack.peek(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; }
    }
}
