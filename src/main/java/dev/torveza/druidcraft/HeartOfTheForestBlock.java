package dev.torveza.druidcraft;

import dev.torveza.druidcraft.menu.HeartUpgradeMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The Heart of the Forest. A plain right-click sets the player's respawn point here and
 * opens the upgrade UI, but only for players already in this network.
 */
public class HeartOfTheForestBlock extends BaseEntityBlock {

    /**
     * For this many ticks after the Heart is bound, a right-click is consumed without
     * opening the menu, so the click that binds doesn't also open it.
     */
    private static final long JUST_BOUND_GRACE_TICKS = 10;

    public HeartOfTheForestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new HeartOfTheForestBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker exists only on the server, so log generation never runs on the client.
        if (level.m_5776_()) {
            return null;
        }
        // The type check guards the cast in the lambda.
        return type == DruidcraftBlocks.HEART_BLOCK_ENTITY.get()
                ? (l, p, s, be) -> HeartOfTheForestBlockEntity.serverTick(l, p, s, (HeartOfTheForestBlockEntity) be)
                : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // The client only reports success. All effects happen on the server.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof HeartOfTheForestBlockEntity heart)) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer) || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }

        // Requires this exact position to be the network's Heart. Lookups by an ordinary claimed
        // log return null.
        RootNetwork network = ForestManager.get(serverLevel).getNetworkByHeart(pos);
        if (network == null || !network.isMember(player.m_20148_())) {
            // Not a member: point them at the sneak-click bind instead of opening the UI.
            player.m_5661_(Component.m_237113_(
                    "This Heart beats for another. Sneak-click it empty-handed to bind yourself to it too.")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResult.SUCCESS;
        }

        // Make this Heart the player's respawn point.
        serverPlayer.m_9158_(level.m_46472_(), pos, 0.0F, true, false);

        // Swallow a click that arrives right after the Heart was bound.
        if (heart.justBound(level.m_46467_(), JUST_BOUND_GRACE_TICKS)) {
            return InteractionResult.SUCCESS;
        }
        // The extra data is written as position, a has-log flag, then the item id only when the
        // flag is true. The client must read in this order.
        NetworkHooks.openScreen(serverPlayer,
                new SimpleMenuProvider(
                        (id, inv, p) -> new HeartUpgradeMenu(id, inv, pos, network, p.m_20148_(),
                                heart, heart.resolveLogItem()),
                        Component.m_237113_("Heart of the Forest")),
                buf -> {
                    buf.m_130064_(pos);
                    // Resolved again when the data is written. When no item resolves, only false
                    // is sent and the menu gets no log item.
                    Item logItem = heart.resolveLogItem();
                    buf.writeBoolean(logItem != null);
                    if (logItem != null) {
                        buf.m_130085_(BuiltInRegistries.f_257033_.m_7981_(logItem));
                    }
                });
        return InteractionResult.SUCCESS;
    }
}
