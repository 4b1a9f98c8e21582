package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.item.RitualTabletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Use-handling for the Ritual Tablet. While it is empty, clicking the center of a complete circle
 * picks it up ("the circle folds into the tablet"): the center block and the reagent arms are
 * stored in the tablet's NBT and the whole circle is cleared to air. A tablet with a layout banked
 * deploys it instead ("the circle rises from the tablet") next to the clicked face, provided every
 * cell of the footprint can be cleared.
 */
public class RitualTabletHandler {

    /**
     * Attempt a use on {@code clicked}. Returns true if the interaction was consumed (pickup done,
     * deployment done, or feedback given over a bad spot).
     */
    public static boolean tryUse(ServerLevel level, BlockPos clicked, Direction clickedFace, ServerPlayer player, ItemStack tablet) {
        // The "HasRitual" flag alone picks the branch: set means deploy, absent or false means
        // pick up.
        CompoundTag tag = tablet.m_41784_();
        if (tag.m_128471_(RitualTabletItem.TAG_HAS_RITUAL)) {
            // Deployment is centered on the block next to the clicked face, not on the clicked
            // block, so clicking the top of the ground lays the circle one block above it.
            return tryDeploy(level, clicked.m_121945_(clickedFace), player, tag);
        }
        return tryPickup(level, clicked, player, tag);
    }

    /** Pick the circle around {@code center} up into the tablet, recording what stood on it. */
    private static boolean tryPickup(ServerLevel level, BlockPos center, ServerPlayer player, CompoundTag tag) {
        // only a center block of the right kind counts as a circle to pick up
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;

        // every ring cell must still hold Verdant Dust
        for (int[] d : Ritual.DUST_CELLS) {
            // Each cell uses d[1] for x and d[0] for z, both shifted by 2. For example, cell {0,
            // 4} lands at (+2, 0, -2) from the center. The same mapping must be used where the ring
            // is cleared below and in ringCells, or a circle picked up here would redeploy in another
            // pattern.
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                player.m_5661_(Component.m_237113_("The circle's form answers to nothing.")
                        .m_130940_(ChatFormatting.GRAY), true);
                level.m_5594_(null, center, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F, 1.6F);
                // A broken ring still consumes the click after the feedback, and the tablet stays
                // empty.
                return true;
            }
        }

        // record the arms and the center before anything is cleared
        List<BlockPos> armCells = armCells(center);
        // Arm states are read before any cell is cleared, since afterwards every arm would read as
        // air.
        List<BlockState> armStates = new ArrayList<>(4);
        for (BlockPos pos : armCells) {
            armStates.add(level.m_8055_(pos));
        }
        BlockState centerState = level.m_8055_(center);

        tag.m_128379_(RitualTabletItem.TAG_HAS_RITUAL, true);
        tag.m_128359_(RitualTabletItem.TAG_CENTER, blockId(centerState.m_60734_()));
        ListTag reagents = new ListTag();
        for (BlockState armState : armStates) {
            // empty arms are stored as air, so every reagent keeps its own arm
            reagents.add(StringTag.m_129297_(blockId(normalizeReagent(armState.m_60734_()))));
        }
        tag.m_128365_(RitualTabletItem.TAG_REAGENTS, reagents);

        // clear the ring, the occupied arms and the center to air as it folds away
        for (int[] d : Ritual.DUST_CELLS) {
            level.m_46597_(center.m_7918_(d[1] - 2, 0, d[0] - 2), Blocks.f_50016_.m_49966_());
        }
        for (int i = 0; i < armCells.size(); i++) {
            // armStates and armCells share indexes, so only arms that held something are set to
            // air.
            if (!armStates.get(i).m_60795_()) level.m_46597_(armCells.get(i), Blocks.f_50016_.m_49966_());
        }
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        level.m_5594_(null, center, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0F, 1.4F);
        player.m_5661_(Component.m_237113_("The circle folds into the tablet.").m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    /** Maps one block variant onto the form stored in the tablet; everything else is stored as-is. */
    private static Block normalizeReagent(Block block) {
        return block == Blocks.f_50082_ ? Blocks.f_50081_ : block;
    }

    /** Lay the stored circle down around {@code center}, if there is room for it. */
    private static boolean tryDeploy(ServerLevel level, BlockPos center, ServerPlayer player, CompoundTag tag) {
        Block centerBlock = resolveBlock(tag.m_128461_(RitualTabletItem.TAG_CENTER));
        if (centerBlock == null || centerBlock == Blocks.f_50016_) return false; // nothing usable stored

        // unpack the reagent slots — an id that no longer resolves is skipped
        List<Block> reagents = new ArrayList<>(4);
        // Type 8 selects string elements, matching the StringTag entries written at pickup.
        ListTag reagentTag = tag.m_128437_(RitualTabletItem.TAG_REAGENTS, 8);
        for (int i = 0; i < reagentTag.size(); i++) {
            Block block = resolveBlock(reagentTag.m_128778_(i));
            // Skipping an id that does not resolve moves every later reagent one arm forward.
            if (block != null) reagents.add(block);
        }

        // all-or-nothing placement: every cell must be clearable, verified BEFORE the first cell is
        // touched, so a tree, a wall or a lake anywhere in the footprint refuses the deployment
        // instead of tearing it off the ground piecemeal
        List<BlockPos> ringCells = ringCells(center);
        List<BlockPos> armCells = armCells(center);
        for (BlockPos pos : ringCells) {
            if (!isClearable(level.m_8055_(pos))) return refuseSpace(level, player, center);
        }
        for (BlockPos pos : armCells) {
            if (!isClearable(level.m_8055_(pos))) return refuseSpace(level, player, center);
        }
        if (!isClearable(level.m_8055_(center))) return refuseSpace(level, player, center);

        // ...and the center block must be able to stand here — checked BEFORE anything is cleared,
        // so an unsuitable footprint never loses its vegetation to a refused deployment
        BlockState centerState = centerBlock.m_49966_();
        if (!centerState.m_60710_(level, center)) {
            player.m_5661_(Component.m_237113_("The ground here won't hold the sapling \u2014 it needs dirt beneath it.")
                    .m_130940_(ChatFormatting.GRAY), true);
            level.m_5594_(null, center, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F, 1.6F);
            // Returning here leaves the tag unchanged and the footprint untouched.
            return true; // the ritual stays banked in the tablet for another click
        }

        // commit: clear the whole footprint first, then place the blocks
        for (BlockPos pos : ringCells) clearVegetation(level, pos);
        for (BlockPos pos : armCells) clearVegetation(level, pos);
        clearVegetation(level, center);
        // Dust goes down only after the whole footprint is cleared.
        for (BlockPos pos : ringCells) level.m_46597_(pos, DruidcraftBlocks.VERDANT_DUST.get().m_49966_());
        // Both bounds apply. Reagents fill the arms in order, an empty arm's air included, and
        // arms past the stored count stay cleared. Entries beyond the fourth are ignored.
        for (int i = 0; i < armCells.size() && i < reagents.size(); i++) {
            level.m_46597_(armCells.get(i), reagents.get(i).m_49966_());
        }
        level.m_46597_(center, centerState);

        // Removing all three keys returns the tablet to its empty state, so the next use picks up
        // again.
        tag.m_128473_(RitualTabletItem.TAG_HAS_RITUAL);
        tag.m_128473_(RitualTabletItem.TAG_CENTER);
        tag.m_128473_(RitualTabletItem.TAG_REAGENTS);
        level.m_5594_(null, center, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0F, 0.9F);
        level.m_5594_(null, center, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 0.8F);
        player.m_5661_(Component.m_237113_("The circle rises from the tablet.").m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    /** The deployment was refused for lack of room — say so and keep the ritual banked. */
    private static boolean refuseSpace(ServerLevel level, ServerPlayer player, BlockPos center) {
        player.m_5661_(Component.m_237113_("There isn't enough clear space here to lay the circle.")
                .m_130940_(ChatFormatting.GRAY), true);
        level.m_5594_(null, center, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F, 1.6F);
        // Like a successful use, a refusal consumes the click, and the ritual stays in the tag.
        return true;
    }

    /**
     * Whether a deployment may clear this cell: empty air, anything in the block tag checked below,
     * or one of a few specific vegetation blocks.
     */
    private static boolean isClearable(BlockState state) {
        if (state.m_60795_()) return true;
        if (state.m_204336_(BlockTags.f_13041_)) return true;
        Block block = state.m_60734_();
        return block == Blocks.f_50034_ || block == Blocks.f_50359_
                || block == Blocks.f_50035_ || block == Blocks.f_50360_;
    }

    /** Break whatever stands in the cell, without drops. Only reached for cells verified clearable. */
    private static void clearVegetation(ServerLevel level, BlockPos pos) {
        // Air cells are skipped. False means the broken block drops nothing.
        if (!level.m_8055_(pos).m_60795_()) level.m_46961_(pos, false);
    }

    /** The absolute world positions of the ring's dust cells. */
    private static List<BlockPos> ringCells(BlockPos center) {
        List<BlockPos> out = new ArrayList<>(16);
        for (int[] d : Ritual.DUST_CELLS) out.add(center.m_7918_(d[1] - 2, 0, d[0] - 2));
        return out;
    }

    /** The four absolute world positions of the reagent arms, in {@code ARM_OFFSETS} order. */
    private static List<BlockPos> armCells(BlockPos center) {
        List<BlockPos> out = new ArrayList<>(4);
        // Arm offsets are used without the 2-cell shift applied to the dust cells, with arm[1] as
        // x and arm[0] as z.
        for (int[] arm : Ritual.ARM_OFFSETS) out.add(center.m_7918_(arm[1], 0, arm[0]));
        return out;
    }

    /**
     * The id is stored as a "namespace:path" string, which resolveBlock parses back into a block.
     */
    private static String blockId(Block block) {
        return BuiltInRegistries.f_256975_.m_7981_(block).toString();
    }

    /** The block behind a stored id, or null if the id is empty or malformed. */
    @Nullable
    private static Block resolveBlock(String id) {
        if (id == null || id.isEmpty()) return null;
        ResourceLocation loc = ResourceLocation.m_135820_(id);
        // A malformed id stops here, before any registry lookup.
        if (loc == null) return null;
        return BuiltInRegistries.f_256975_.m_7745_(loc);
    }
}
