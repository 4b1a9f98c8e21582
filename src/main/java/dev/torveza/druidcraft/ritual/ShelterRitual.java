package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Shelter ritual. Raises two-high log walls of the sapling's wood around the 5x5
 * footprint, roofs the 3x3 interior, lights it with a torch, clears the dust trace and
 * sets a door on the side facing the player.
 */
public class ShelterRitual {

    /**
     * Full structural match for {@code center}: a sapling center, the verdant dust trace,
     * exactly one torch among the arm offsets and air in the rest.
     */
    public static boolean matches(ServerLevel level, BlockPos center) {
        // The center must carry this tag.
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;
        for (int[] d : Ritual.DUST_CELLS) {
            BlockPos pos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }
        // Each arm must hold one of the two torch blocks or be air. Any other block rejects the
        // pattern, and exactly one torch is required.
        int torches = 0;
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockState state = level.m_8055_(center.m_7918_(arm[1], 0, arm[0]));
            if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
                torches++;
            } else if (!state.m_60795_()) {
                return false;
            }
        }
        return torches == 1;
    }

    /** The horizontal direction from the center toward the player, along the dominant axis. */
    private static Direction frontFacing(BlockPos center, ServerPlayer player) {
        // Both distances are measured from the center of the block. A tie such as dx = 3, dz = -3
        // picks the x axis, and dx = 0 there gives EAST. For dx = -1, dz = 4 the result is SOUTH.
        double dx = player.m_20185_() - (center.m_123341_() + 0.5);
        double dz = player.m_20189_() - (center.m_123343_() + 0.5);
        if (Math.abs(dx) >= Math.abs(dz)) {
            return dx >= 0 ? Direction.EAST : Direction.WEST;
        }
        return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** Build the shelter, consuming the dust trace and the arm torch. */
    public static void build(ServerLevel level, BlockPos center, ServerPlayer player) {
        // The wood set is taken from the center before the center is cleared and later replaced by
        // a torch.
        WoodTypes.WoodSet wood = WoodTypes.fromSapling(level.m_8055_(center));
        BlockState log = wood.log().m_49966_();
        Direction front = frontFacing(center, player);
        int y0 = center.m_123342_();
        int minX = center.m_123341_() - 2;
        int maxX = center.m_123341_() + 2;
        int minZ = center.m_123343_() - 2;
        int maxZ = center.m_123343_() + 2;

        // Only cells that still hold verdant dust are cleared. Other blocks are left as they are.
        for (int[] d : Ritual.DUST_CELLS) {
            BlockPos dustPos = center.m_7918_(d[1] - 2, 0, d[0] - 2);
            if (level.m_8055_(dustPos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                level.m_46597_(dustPos, Blocks.f_50016_.m_49966_());
            }
        }

        // Two-high walls at the outer edge of the 5x5 footprint.
        for (int dy = 0; dy <= 1; dy++) {
            // The 5x5 perimeter is 16 cells, so two layers place 32 logs. Dust cells on this ring
            // are overwritten.
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    boolean perimeter = (x == minX || x == maxX || z == minZ || z == maxZ);
                    if (perimeter) level.m_46597_(new BlockPos(x, y0 + dy, z), log);
                }
            }
        }

        // A log roof over the 3x3 interior, then the interior clears to air.
        for (int x = center.m_123341_() - 1; x <= center.m_123341_() + 1; x++) {
            for (int z = center.m_123343_() - 1; z <= center.m_123343_() + 1; z++) {
                level.m_46597_(new BlockPos(x, y0 + 2, z), log);
            }
        }
        for (int dy = 0; dy <= 1; dy++) {
            for (int x = center.m_123341_() - 1; x <= center.m_123341_() + 1; x++) {
                for (int z = center.m_123343_() - 1; z <= center.m_123343_() + 1; z++) {
                    level.m_46597_(new BlockPos(x, y0 + dy, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        // A sturdy top face is ensured below the center before the torch is set on it.
        BlockPos torchBase = center.m_7495_();
        if (!level.m_8055_(torchBase).m_60783_(level, torchBase, Direction.UP)) {
            level.m_46597_(torchBase, log);
        }
        level.m_46597_(center, Blocks.f_50081_.m_49966_());

        // Only the first torch found is removed. matches allows exactly one.
        for (int[] arm : Ritual.ARM_OFFSETS) {
            BlockPos armPos = center.m_7918_(arm[1], 0, arm[0]);
            BlockState state = level.m_8055_(armPos);
            if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
                level.m_46597_(armPos, Blocks.f_50016_.m_49966_());
                break;
            }
        }

        // The door comes last so it replaces the wall logs in the middle of the front side.
        placeDoor(level, center, y0, front, wood);
    }

    private static void placeDoor(ServerLevel level, BlockPos center, int y0, Direction front, WoodTypes.WoodSet wood) {
        // frontFacing returns only horizontal directions, so the default branch means EAST.
        BlockPos pos = switch (front) {
            case NORTH -> new BlockPos(center.m_123341_(), y0, center.m_123343_() - 2);
            case SOUTH -> new BlockPos(center.m_123341_(), y0, center.m_123343_() + 2);
            case WEST -> new BlockPos(center.m_123341_() - 2, y0, center.m_123343_());
            default -> new BlockPos(center.m_123341_() + 2, y0, center.m_123343_());
        };
        // Both halves face the player's side, filling the two wall layers at y0 and y0+1.
        BlockState lower = wood.door().m_49966_()
                .m_61124_(DoorBlock.f_52726_, front)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);
        BlockState upper = wood.door().m_49966_()
                .m_61124_(DoorBlock.f_52726_, front)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);
        level.m_46597_(pos, lower);
        level.m_46597_(pos.m_7494_(), upper);
    }
}
