package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.FairyRing;
import dev.torveza.druidcraft.FairyRingManager;
import dev.torveza.druidcraft.menu.FairyRingTeleportMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Fairy Focus — the marker at the center of a fairy ring.
 *
 * <p>Using it on a registered ring opens the teleport menu, listing all <i>other</i> rings; see
 * {@link dev.torveza.druidcraft.menu.FairyRingTeleportMenu}.
 *
 * <p>This class also owns the shared {@link #SHAPE} and block {@link #propertiesFor()}.
 */
public class FairyFocusBlock extends Block {

    /** Squat tablet shape — sits on the ground, no overhang. */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 14.0, 14.0);

    /**
     * Consumed only by propertiesFor().
     */
    private static final float HARDNESS = 1.5f;
    private static final float RESISTANCE = 6.0f;

    public FairyFocusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same box for every state: 12 by 12 pixels across and 14 high.
        return SHAPE;
    }

    /**
     * Always survives, whatever lies below it.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos) {
        // Neighbor changes never alter or remove the block.
        return state;
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client answers SUCCESS at once; the menu is opened only on the server side.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

        FairyRingManager manager = FairyRingManager.get(serverLevel);
        FairyRing ring = manager.getRingAt(pos);
        // A focus with no registered ring at this position does nothing.
        if (ring == null) return InteractionResult.PASS;

        // May be empty; a count of 0 is then written with no entries.
        List<FairyRing> destinations = manager.allExcept(ring.getId());
        BlockPos centerPos = BlockPos.m_122022_(ring.getCenter());

        // Open menu with the ring + destinations encoded in extraData.
        // Forge's NetworkHooks.openScreen with extraData writes the buf then opens on the client.
        NetworkHooks.openScreen(
                serverPlayer,
                new SimpleMenuProvider(
                        (id, inv, p) -> new FairyRingTeleportMenu(id, ring.getId(), centerPos, serverLevel),
                        Component.m_237113_(ring.getName())),
                buf -> {
                    // The client reads these in the same order: id, center, count, then one id and
                    // name pair per destination. Changing the order or types breaks decoding.
                    buf.m_130077_(ring.getId()); // current ring ID
                    buf.m_130064_(centerPos); // current ring center
                    buf.m_130130_(destinations.size());
                    for (FairyRing dest : destinations) {
                        buf.m_130077_(dest.getId());
                        buf.m_130070_(dest.getName());
                    }
                });
        return InteractionResult.SUCCESS;
    }

    /** Block properties for fairy-themed blocks. */
    public static BlockBehaviour.Properties propertiesFor() {
        // Light level 4 for every state, and the block never occludes.
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_60913_(HARDNESS, RESISTANCE)
                .m_60918_(SoundType.f_56711_)
                .m_60953_(s -> 4) // emits a faint light
                .m_60955_(); // never opaque
    }
}
