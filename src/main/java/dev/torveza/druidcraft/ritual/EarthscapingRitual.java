package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

/**
 * A sapling ringed in verdant dust, its arms obsidian, two Roots of Tir and
 * stone. Consuming the frame pulls every ore out of an 8x8 patch down to the
 * floor of the world, piles them into a ball floating above the sapling, and
 * scars the dirt and grass of the patch.
 */
public class EarthscapingRitual {

    /** How far the extracted ore floats above the sapling. */
    private static final int RISE_HEIGHT = 7;

    /** Cap on how many ores a single cast moves. */
    private static final int MAX_ORES_MOVED = 256;

    /**
     * The four arms must be one obsidian block, two Roots of Tir and one stone block, in any
     * order. Claims are greedy, first unused arm wins.
     */
    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;

        for (int[] cell : Ritual.DUST_CELLS) {
            BlockPos pos = center.m_7918_(cell[1] - 2, 0, cell[0] - 2);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }

        boolean[] used = new boolean[4];
        BlockState[] arms = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            int[] offset = Ritual.ARM_OFFSETS[i];
            arms[i] = level.m_8055_(center.m_7918_(offset[1], 0, offset[0]));
        }

        int obsidian = claim(arms, used, s -> s.m_60713_(Blocks.f_50080_));
        if (obsidian < 0) return false;
        used[obsidian] = true;

        for (int i = 0; i < 2; i++) {
            int root = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
            if (root < 0) return false;
            used[root] = true;
        }

        int stone = claim(arms, used, s -> s.m_60713_(Blocks.f_50069_));
        if (stone < 0) return false;
        used[stone] = true;

        return true;
    }

    private static int claim(BlockState[] arms, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < 4; i++) {
            if (used[i]) continue;
            if (test.test(arms[i])) return i;
        }
        return -1;
    }

    /**
     * Does not re-check the frame; call it only after matches returned true.
     */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        // The frame is spent: arms, dust and sapling all go up together.
        for (int[] offset : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(offset[1], 0, offset[0]);
            BlockState existing = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(existing));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dustPos : RitualMatcher.dustCells(center)) {
            level.m_46597_(dustPos, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        // Captured before clearing so the break effect shows the sapling rather than air.
        BlockState saplingState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(saplingState));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        // Harvest the ores first, then scar the land.
        List<BlockState> harvested = harvestOresBeneath(level, center);
        buildOreBall(level, center, harvested);
        scarTheLand(level, center);

        level.m_5594_(null, center, SoundEvents.f_11668_, SoundSource.BLOCKS, 1.0F, 0.7F);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 0.8F);
        spawnUpheavalBurst(level, center, harvested.size());

        Component message = harvested.isEmpty()
                ? Component.m_237113_("The ground here holds nothing worth taking, but the land is scarred all the same.")
                        .m_130940_(ChatFormatting.YELLOW)
                : Component.m_237113_("The earth surrenders its heart, and the land is left scarred. "
                                + harvested.size() + " ore rise and bind together.")
                        .m_130940_(ChatFormatting.GREEN);
        player.m_5661_(message, true);

        return true;
    }

    /** Collects every tagged ore under the patch, clearing each as it's taken. */
    private static List<BlockState> harvestOresBeneath(ServerLevel level, BlockPos center) {
        List<BlockState> found = new ArrayList<>();
        // x spans [center-4, center+3] and z likewise, matching scarTheLand.
        int minX = center.m_123341_() - 4, maxX = center.m_123341_() + 3;
        int minZ = center.m_123343_() - 4, maxZ = center.m_123343_() + 3;
        int minY = level.m_141937_();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Scans column by column, x then z, each from the top down. Once the cap is hit
                // the rest of the patch keeps its ores, so this order decides which ores are
                // taken.
                for (int y = center.m_123342_() - 1; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_204336_(Tags.Blocks.ORES)) continue;
                    found.add(state);
                    // Every ore taken leaves air where it stood.
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                    if (found.size() >= MAX_ORES_MOVED) return found;
                }
            }
        }
        return found;
    }

    /** Scars every dirt and grass block in the 8x8 patch, down to the floor of the world. */
    private static void scarTheLand(ServerLevel level, BlockPos center) {
        // These bounds must match harvestOresBeneath so the scar covers the harvested patch.
        int minX = center.m_123341_() - 4, maxX = center.m_123341_() + 3;
        int minZ = center.m_123343_() - 4, maxZ = center.m_123343_() + 3;
        int minY = level.m_141937_();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = center.m_123342_() - 1; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_)) {
                        level.m_46597_(pos, Blocks.f_50546_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Packs the harvest into a ball centered RISE_HEIGHT above the sapling,
     * filled from the inside out.
     */
    private static void buildOreBall(ServerLevel level, BlockPos center, List<BlockState> ores) {
        // With no ores, nothing is placed above the sapling.
        if (ores.isEmpty()) return;

        BlockPos ballCenter = center.m_6630_(RISE_HEIGHT);
        List<BlockPos> offsets = sphereOffsetsByDistance(ores.size());

        for (int i = 0; i < ores.size(); i++) {
            // Ore is set over whatever already fills each ball cell. A full 256 fills all but one
            // of the 257 cells within distance 4 of ballCenter, spanning sapling y+3 to y+11.
            level.m_46597_(ballCenter.m_121955_(offsets.get(i)), ores.get(i));
        }
    }

    /**
     * Offsets within eight blocks of the center on each axis, sorted by distance
     * so the core fills first, cut to the requested count.
     */
    private static List<BlockPos> sphereOffsetsByDistance(int count) {
        // maxR 8 yields 17^3 = 4913 candidates, far beyond MAX_ORES_MOVED. All of them are built
        // and sorted on every cast.
        final int maxR = 8;
        List<BlockPos> all = new ArrayList<>();
        for (int dx = -maxR; dx <= maxR; dx++) {
            for (int dy = -maxR; dy <= maxR; dy++) {
                for (int dz = -maxR; dz <= maxR; dz++) {
                    all.add(new BlockPos(dx, dy, dz));
                }
            }
        }
        // The key is squared distance. List.sort is stable, so ties keep the dx, dy, dz loop
        // order.
        all.sort(Comparator.comparingInt(p -> p.m_123341_() * p.m_123341_() + p.m_123342_() * p.m_123342_()
                + p.m_123343_() * p.m_123343_()));
        return all.subList(0, Math.min(count, all.size()));
    }

    private static void spawnUpheavalBurst(ServerLevel level, BlockPos center, int oreCount) {
        // With no ores no particles are sent, though the sounds in cast still play.
        if (oreCount == 0) return;
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;

        // The ore rising up the column...
        for (int i = 0; i < 28; i++) {
            // Particles fill the column from the sapling up to the ball's center height.
            double y = center.m_123342_() + random.m_188500_() * RISE_HEIGHT;
            double px = cx + (random.m_188500_() - 0.5) * 1.2;
            double pz = cz + (random.m_188500_() - 0.5) * 1.2;
            level.m_8767_(ParticleTypes.f_123796_, px, y, pz, 0, 0, 0.05, 0, 0.02);
        }
        // ...settling at the ball.
        double ballY = center.m_123342_() + RISE_HEIGHT;
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double speed = 0.2 + random.m_188500_() * 0.25;
            double dx = Math.cos(angle) * speed;
            double dy = 0.1 + random.m_188500_() * 0.2;
            double dz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_, cx, ballY, cz, 0, dx, dy, dz, 1.0);
        }
    }
}
