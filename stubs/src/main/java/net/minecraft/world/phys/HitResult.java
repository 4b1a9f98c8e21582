// Stand-in for Minecraft's HitResult (the real game can't be had here): where a ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { f_82445_ = location; }
}
