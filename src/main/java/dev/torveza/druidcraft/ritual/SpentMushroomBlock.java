/*
 * A small block that stays wherever it is placed, whatever its neighbors do. Using verdant dust on
 * it replaces it with the verdant dust block, drops the fairy-ring record kept at its position,
 * plays a sound and spends one dust unless the player's abilities flag is set. All world changes
 * happen only on the server side; the client just reports the result.
 */
package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.FairyRingManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A spent mushroom. Using verdant dust on it turns it into a verdant dust block. */
public class SpentMushroomBlock extends Block {

    /**
     * Centered 6x6 footprint, 6 tall, in sixteenths of a block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(5, 0, 5, 11, 6, 11);

    public SpentMushroomBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** No support requirement: it survives anywhere. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Always true, so placement never fails on a support check.
        return true;
    }

    /** Ignores neighbor changes, so it is never removed for lack of support. */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Returning the state unchanged keeps the block in place whatever changes next to it.
        return state;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Any other held item returns PASS, leaving the interaction to other handlers.
        if (!held.m_150930_(DruidcraftBlocks.VERDANT_DUST_ITEM.get())) return InteractionResult.PASS;
        // Only the server changes the block, the fairy-ring record and the held stack; the client
        // skips straight to the return.
        if (!level.m_5776_()) {
            level.m_46597_(pos, DruidcraftBlocks.VERDANT_DUST.get().m_49966_());
            // As when it is broken, the fairy ring at this position is gone with the mushroom.
            if (level instanceof ServerLevel serverLevel) FairyRingManager.get(serverLevel).invalidate(pos);
            level.m_5594_(null, pos, SoundType.f_56740_.m_56777_(), SoundSource.BLOCKS, 1.0F, 1.0F);
            // Exactly one item is taken from the stack in the hand that was used.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
        }
        // Gives each side the success result that matches it.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
