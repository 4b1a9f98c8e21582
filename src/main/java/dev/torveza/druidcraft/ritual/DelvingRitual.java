package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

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

/**
 * A sapling ringed in verdant dust, its arms two copper blocks, a Root of Tir
 * and cobblestone. Consuming the frame carves a three-wide shaft down to the
 * bedrock, capped with logs of the sapling's wood and with a log spine down
 * its middle column.
 */
public class DelvingRitual {

    /**
     * The four arms must be exactly two copper blocks, one Root of Tir and one cobblestone block,
     * in any order. Claims are greedy, first unused arm wins.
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

        for (int i = 0; i < 2; i++) {
            int arm = claim(arms, used, s -> s.m_60713_(Blocks.f_152504_));
            if (arm < 0) return false;
            used[arm] = true;
        }
        int root = claim(arms, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (root < 0) return false;
        used[root] = true;
        int cobble = claim(arms, used, s -> s.m_60713_(Blocks.f_50652_));
        if (cobble < 0) return false;
        used[cobble] = true;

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
        // The frame is spent: arms and dust go first.
        for (int[] offset : Ritual.ARM_OFFSETS) {
            BlockPos pos = center.m_7918_(offset[1], 0, offset[0]);
            BlockState existing = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(existing));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (BlockPos dustPos : RitualMatcher.dustCells(center)) {
            level.m_46597_(dustPos, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }

        // The wood must be read while the sapling still stands; once the center is cleared, the
        // center no longer holds it.
        WoodTypes.WoodSet wood = WoodTypes.fromSapling(level.m_8055_(center));

        level.m_46796_(2001, center, Block.m_49956_(level.m_8055_(center)));
        level.m_46597_(center, Blocks.f_50016_.m_49966_());

        int depth = carveShaft(level, center, wood.log());

        level.m_5594_(null, center, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0F, 0.7F);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS, 1.0F, 0.8F);
        spawnDelvingBurst(level, center, depth);

        player.m_5661_(Component.m_237113_(
                        "The earth splits open. A logged shaft plunges " + depth + " blocks toward the bedrock.")
                .m_130940_(ChatFormatting.GREEN), true);

        return true;
    }

    /**
     * Carves a three-wide shaft down to the bedrock, with logs down its center
     * column, and returns how many blocks it went down.
     */
    private static int carveShaft(ServerLevel level, BlockPos center, Block log) {
        final BlockState logState = log.m_49966_();
        final BlockState air = Blocks.f_50016_.m_49966_();
        final int saplingY = center.m_123342_();
        // The cap is laid on groundY, one below the sapling. Carving starts one lower, so the cap
        // is never overwritten.
        final int groundY = saplingY - 1;
        final int minY = level.m_141937_();

        // Log cap across the top of the shaft.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.m_46597_(center.m_7918_(dx, -1, dz), logState);
            }
        }

        // Depth is the deepest point over all nine columns, not the center column alone. If every
        // column meets bedrock right under the cap, depth is 0. Example: groundY 63 and lowest
        // carved y 5 give 58.
        int deepestY = groundY;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                boolean logged = (dx == 0 && dz == 0);
                BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
                // Each column stops at its own first bedrock block, and anything beneath that
                // block is left alone.
                for (int y = groundY - 1; y >= minY; y--) {
                    cursor.m_122178_(center.m_123341_() + dx, y, center.m_123343_() + dz);
                    if (level.m_8055_(cursor).m_60713_(Blocks.f_50752_)) break;
                    // Only the middle column gets logs; the eight columns around it become air.
                    level.m_46597_(cursor, logged ? logState : air);
                    if (y < deepestY) deepestY = y;
                }
            }
        }
        return groundY - deepestY;
    }

    private static void spawnDelvingBurst(ServerLevel level, BlockPos center, int depth) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        // Capping at 24 limits the falling column to 48 particles. A depth of 0 sends none of
        // them, though the 24 surface particles still go out.
        int sampleDepth = Math.min(depth, 24);
        for (int i = 0; i < sampleDepth * 2; i++) {
            double y = center.m_123342_() - random.m_188500_() * sampleDepth;
            double px = cx + (random.m_188500_() - 0.5) * 1.4;
            double pz = cz + (random.m_188500_() - 0.5) * 1.4;
            level.m_8767_(ParticleTypes.f_123762_, px, y, pz, 0, 0, -0.03, 0, 0.02);
        }
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double speed = 0.2 + random.m_188500_() * 0.25;
            double dx = Math.cos(angle) * speed;
            double dy = 0.1 + random.m_188500_() * 0.2;
            double dz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_, cx, center.m_123342_() + 0.6, cz, 0, dx, dy, dz, 1.0);
        }
    }
}
