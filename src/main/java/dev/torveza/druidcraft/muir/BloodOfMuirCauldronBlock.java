/*
 * Implements a cauldron that players fill with Muir fish. A right-click with a fish passes it to
 * the paired block entity, which counts fish up to its cap, and the block's LEVEL is then set to a
 * tier of 1–3 derived from the new count. The block has a legged, hollow shape and a ticker that
 * drives BloodOfMuirCauldronBlockEntity.serverTick, which eventually turns a full cauldron into
 * coagulated blood.
 */
package dev.torveza.druidcraft.muir;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BloodOfMuirCauldronBlock extends Block implements EntityBlock {

    /**
     * Only values 1–3 are ever written here: the constructor's default and the results of tierFor.
     */
    public static final IntegerProperty LEVEL = BlockStateProperties.f_61418_;

    // Hollow interior of the cauldron; cut out of the outer shape and also used as the interaction shape.
    private static final VoxelShape INSIDE = m_49796_(2.0, 4.0, 2.0, 14.0, 16.0, 14.0);
    /**
     * Full cube minus the union of the interior and three boxes in the bottom 3 pixels. Those
     * boxes cover everything low down except L-shaped corners, so the block stands on four legs.
     * For example, floor point (1, 1) lies in none of the boxes and stays solid, while (8, 1)
     * falls inside the second box and is carved away.
     */
    private static final VoxelShape SHAPE = Shapes.m_83113_(
            Shapes.m_83144_(),
            Shapes.m_83124_(
                    m_49796_(0.0, 0.0, 4.0, 16.0, 3.0, 12.0),
                    m_49796_(4.0, 0.0, 0.0, 12.0, 3.0, 16.0),
                    m_49796_(2.0, 0.0, 2.0, 14.0, 3.0, 14.0),
                    INSIDE
            ),
            BooleanOp.f_82685_
    );

    public BloodOfMuirCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // An empty cauldron starts at tier 1, which matches tierFor(0).
        this.m_49959_(this.m_49966_().m_61124_(LEVEL, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }

    /**
     * Maps fish count to tier by thresholds: 0–3 gives 1, 4–6 gives 2, and 7 or more gives 3. For
     * example, the fifth fish yields tier 2, and MAX_FISH of 9 yields 3.
     */
    public static int tierFor(int fishCount) {
        if (fishCount >= 7) return 3;
        if (fishCount >= 4) return 2;
        return 1;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return INSIDE;
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BloodOfMuirCauldronBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is true. Otherwise only the
        // BLOOD_OF_MUIR_CAULDRON_BE type gets one, which is what makes the cast inside the lambda
        // hold.
        if (level.f_46443_) return null;
        return type == DruidcraftBlocks.BLOOD_OF_MUIR_CAULDRON_BE.get()
                ? (lvl, pos, st, be) -> BloodOfMuirCauldronBlockEntity.serverTick(lvl, pos, st, (BloodOfMuirCauldronBlockEntity) be)
                : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(DruidcraftBlocks.MUIR_FISH.get())) {
            return InteractionResult.PASS;
        }
        // Passes when the position holds no block entity or one of another type.
        if (!(level.m_7702_(pos) instanceof BloodOfMuirCauldronBlockEntity cauldron)) {
            return InteractionResult.PASS;
        }
        if (cauldron.getFishCount() >= BloodOfMuirCauldronBlockEntity.MAX_FISH) {
            // Already full: only a click, no fish is taken.
            level.m_5594_(null, pos, SoundEvents.f_12507_, SoundSource.BLOCKS, 0.5f, 1.2f);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // The count, the held stack and the block state change only where f_46443_ is false. Both
        // sides still return the same m_19078_ result for this interaction.
        if (!level.f_46443_) {
            int newCount = cauldron.addFish();
            // The fish is consumed unless the player's m_150110_().f_35937_ flag is set.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            // LEVEL is recomputed from the count that addFish returns; going from 3 to 4 fish, for
            // example, lifts it from 1 to 2. The splash pitch below varies between 0.9 and 1.1.
            level.m_7731_(pos, state.m_61124_(LEVEL, tierFor(newCount)), 3);
            level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 1.0f,
                    0.9f + level.m_213780_().m_188501_() * 0.2f);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
