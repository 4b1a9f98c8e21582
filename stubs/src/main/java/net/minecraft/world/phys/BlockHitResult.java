// Stand-in for Minecraft's BlockHitResult (the real game can't be had here): a ray hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.direction = direction; this.pos = pos; this.inside = inside;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
    public Vec3 getLocation() { return f_82445_; }
    public boolean isInside() { return inside; }
}
