// Stand-in for Minecraft's BlockState: one interned state of a block; its queries delegate to the block.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }
    public boolean m_60795_() { return owner instanceof AirBlock; }
    public FluidState m_60819_() { return owner.getFluidState(this); }
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    /**
     * Judged from the collision shape's bounding box with a 1.0E-6 tolerance, so any shape whose
     * box spans a face counts as sturdy; Minecraft instead tests that face of the block's support
     * shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        VoxelShape shape = m_60812_(level, pos);
        if (shape.m_83281_()) return false;
        AABB b = shape.m_83215_();
        double e = 1.0E-6;
        boolean x = b.f_82288_ <= e && b.f_82291_ >= 1 - e, y = b.f_82289_ <= e && b.f_82292_ >= 1 - e, z = b.f_82290_ <= e && b.f_82293_ >= 1 - e;
        return switch (face) {
            case UP -> x && z && b.f_82292_ >= 1 - e;
            case DOWN -> x && z && b.f_82289_ <= e;
            case NORTH -> x && y && b.f_82290_ <= e;
            case SOUTH -> x && y && b.f_82293_ >= 1 - e;
            case WEST -> y && z && b.f_82288_ <= e;
            case EAST -> y && z && b.f_82291_ >= 1 - e;
        };
    }
    public boolean m_247087_() { return owner.properties().replaceable || m_60795_(); }

    public BlockState updateShape(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return owner.m_7417_(this, dir, neighbor, level, pos, neighborPos); }
    public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(this, level, pos, random); }
    public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(this); }
    public boolean blocksMotion() { return owner.properties().hasCollision; }
}
