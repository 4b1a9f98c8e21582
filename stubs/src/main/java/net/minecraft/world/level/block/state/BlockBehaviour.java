// Stand-in for Minecraft's BlockBehaviour: a block's per-state hooks with plain default bodies, and its Properties builder.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    public BlockBehaviour(Properties properties) { this.properties = properties; this.hasCollision = properties.hasCollision; }

    public Properties properties() { return properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.empty(); }
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.empty(); }
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return properties.canOcclude ? 15 : 0; }
    /**
     * The path type is ignored here; Minecraft answers per type, checking the collision shape for
     * land and air paths and the fluid for water paths.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return !hasCollision; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    public static class Properties {
        public boolean hasCollision = true, canOcclude = true, isRandomlyTicking, replaceable, noLootTable;
        public ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * This stub accepts map colour, strength, sound and push reaction but ignores them,
         * whereas Minecraft's builder stores each of them.
         */
        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60913_(float destroy, float resist) { return this; }
        public Properties m_60978_(float both) { return m_60913_(both, both); }
        public Properties m_60966_() { return m_60913_(0, 0); }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60977_() { isRandomlyTicking = true; return this; }
        public Properties m_278166_(PushReaction r) { return this; }
        public Properties m_60999_() { return this; }
        public Properties m_278183_() { return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties m_222994_() { noLootTable = true; return this; }
        public Properties m_278788_() { return this; }
        /**
         * This stub also clears collision and occlusion and marks the block replaceable, which
         * Minecraft's air() leaves to other builder calls.
         */
        public Properties air() { hasCollision = false; canOcclude = false; replaceable = true; return this; }
    }
}
