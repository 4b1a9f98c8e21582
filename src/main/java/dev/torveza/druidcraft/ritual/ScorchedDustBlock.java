package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The burnt remnant of a Verdant Dust anchor, left behind when a ritual completes. It is a thin
 * layer that needs sturdy ground beneath it and crumbles away when a living thing steps on it.
 */
public class ScorchedDustBlock extends Block {

    /**
     * The shape is the full 16×16 footprint but only one pixel tall, making it 1/16 of a block
     * high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);

    public ScorchedDustBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Using Verdant Dust on the scorched dust restores a plain Verdant Dust anchor, spending one
     * dust unless the player is in creative mode.
     */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // PASS leaves a hand that isn't holding Verdant Dust free for other handling.
        if (!held.m_150930_(DruidcraftBlocks.VERDANT_DUST_ITEM.get())) {
            return InteractionResult.PASS;
        }
        // The block change and the dust cost happen only on the server side.
        if (!level.m_5776_()) {
            level.m_46597_(pos, DruidcraftBlocks.VERDANT_DUST.get().m_49966_());
            level.m_5594_(null, pos, SoundType.f_56740_.m_56777_(), SoundSource.BLOCKS, 1.0F, 1.0F);
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can take away the support, so only DOWN is rechecked. Unsupported
        // dust turns into air.
        if (direction == Direction.DOWN && !this.m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    /** A living thing stepping on the scorched dust tramples it away. */
    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Only living entities trample it, and only server-side. False means the trampled dust
        // drops nothing.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            level.m_46961_(pos, false);
        }
        // The base step handling still runs after a trample.
        super.m_141947_(level, pos, state, entity);
    }
}
