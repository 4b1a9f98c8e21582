/*
 * Checks and casts the stormcall ritual around a sapling on a seven-by-seven layout: a ring of
 * verdant dust, four outer reagent slots and the four blocks touching the sapling. matches must
 * pass before cast is called. cast clears the sapling, the reagents and the inner blocks, scorches
 * the dust, starts rain and thunder, and hands the sapling position to StormcallManager for the
 * growth window. Offsets are {z, x} pairs, so each position is sapling.offset(d[1], 0, d[0]).
 */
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
 * 7x7 multiblock for the stormcall ritual, built around a sapling.
 */
public class StormcallRitual {

    /**
     * The four orthogonal neighbours of the sapling, as {z, x} pairs.
     */
    private static final int[][] INNER_SLOT_OFFSETS = { {-1, 0}, {1, 0}, {0, -1}, {0, 1} };

    public static boolean matches(ServerLevel level, BlockPos sapling) {
        // The centre block must carry this block tag before the layout is checked at all.
        if (!level.m_8055_(sapling).m_204336_(BlockTags.f_13104_)) {
            return false;
        }
        return slotsIntact(level, sapling);
    }

    /** Validates everything about stormcall except the sapling itself. */
    private static boolean slotsIntact(ServerLevel level, BlockPos sapling) {
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // Every dust cell of the shape must hold verdant dust; a single gap fails the match.
        for (int[] d : shape.dustCells()) {
            BlockPos pos = sapling.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) {
                return false;
            }
        }
        boolean[] outerUsed = new boolean[4];
        BlockState[] outerSlots = new BlockState[4];
        for (int i = 0; i < 4; i++) {
            // Reads exactly the first four reagent offsets, so the shape must supply at least
            // four.
            int[] s = shape.reagentOffsets().get(i);
            outerSlots[i] = level.m_8055_(sapling.m_7918_(s[1], 0, s[0]));
        }
        // Each reagent claims its own outer slot; any slot left over must be empty
        int nemSlot = claim(outerSlots, outerUsed, slot -> slot.m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()));
        if (nemSlot < 0) {
            return false;
        }
        // Marking the slot before the next claim keeps one block from counting for both reagents.
        outerUsed[nemSlot] = true;
        int muirSlot = claim(outerSlots, outerUsed, slot -> slot.m_60713_(DruidcraftBlocks.COAGULATED_BLOOD_OF_MUIR.get()));
        if (muirSlot < 0) {
            return false;
        }
        outerUsed[muirSlot] = true;
        for (int i = 0; i < 4; i++) {
            if (!outerUsed[i] && !outerSlots[i].m_60795_()) {
                return false;
            }
        }
        // All four blocks touching the sapling must be the same vanilla block.
        for (int[] o : INNER_SLOT_OFFSETS) {
            BlockPos pos = sapling.m_7918_(o[1], 0, o[0]);
            if (!level.m_8055_(pos).m_60713_(Blocks.f_50453_)) {
                return false;
            }
        }
        return true;
    }

    /** Index of first unclaimed outer slot satisfying {@code test}, or -1. */
    private static int claim(BlockState[] slots, boolean[] used, Predicate<BlockState> test) {
        // Scans in slot order, so when two slots match, the lower index is claimed.
        for (int i = 0; i < slots.length; i++) {
            if (!used[i] && test.test(slots[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Consumes the reagents and opens the growth window. Assumes {@link #matches} already passed. */
    public static boolean cast(ServerLevel level, BlockPos sapling, ServerPlayer player,
                               StormcallManager stormcallManager) {
        // The layout is not checked again here, so every reagent slot that isn't air is destroyed,
        // whatever it holds.
        RitualShape shape = RitualShape.SEVEN_BY_SEVEN;
        // Consume the sapling
        BlockState saplingState = level.m_8055_(sapling);
        level.m_46796_(2001, sapling, Block.m_49956_(saplingState));
        level.m_46597_(sapling, Blocks.f_50016_.m_49966_());
        for (int[] s : shape.reagentOffsets()) {
            BlockPos pos = sapling.m_7918_(s[1], 0, s[0]);
            BlockState state = level.m_8055_(pos);
            // Empty slots get no level event, so effects play only where a block was removed.
            if (state.m_60795_()) {
                continue;
            }
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // Inner blocks are cleared without a check, since matches required all four.
        for (int[] o : INNER_SLOT_OFFSETS) {
            BlockPos pos = sapling.m_7918_(o[1], 0, o[0]);
            BlockState state = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(state));
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // The spent dust turns to scorched dust.
        for (BlockPos dust : RitualMatcher.dustCells(sapling, shape)) {
            // Scorched dust fails the verdant dust check in slotsIntact, so the same circle cannot
            // be cast again until it is dusted anew.
            level.m_46597_(dust, DruidcraftBlocks.SCORCHED_DUST.get().m_49966_());
        }
        // Rain and thunder for the ritual's duration
        level.m_8606_(0, StormcallManager.DURATION_TICKS, true, true);
        // Stored as an immutable position because the manager keeps it for the whole window.
        stormcallManager.begin(level, sapling.m_7949_());
        // Thunder and a low growl.
        level.m_5594_(null, sapling, SoundEvents.f_12090_, SoundSource.WEATHER, 1.0f, 0.6f);
        level.m_5594_(null, sapling, SoundEvents.f_276532_, SoundSource.BLOCKS, 1.0f, 0.5f);
        // ominous particles
        spawnStormBurst(level, sapling);
        // Sent with the overlay flag set, so the message shows above the hotbar rather than in
        // chat.
        player.m_5661_(Component
                .m_237113_("The sky answers. Clouds gather, and the land will drink deep.")
                .m_130940_(ChatFormatting.GREEN), true);
        // cast returns true whenever it runs; only matches reports a failed layout.
        return true;
    }

    private static void spawnStormBurst(ServerLevel level, BlockPos sapling) {
        // All three bursts use zero-count particles, so each call spawns one particle moving with
        // the given velocity at speed factor 1.0.
        RandomSource random = level.m_213780_();
        double cx = sapling.m_123341_() + 0.5;
        double cz = sapling.m_123343_() + 0.5;
        // 1) rain falling over a disc above the sapling
        for (int i = 0; i < 40; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // The radius is uniform from 0 to 3 rather than uniform in area, so drops cluster
            // toward the centre; their height lands 1.2 to 2.7 above the sapling.
            double radius = random.m_188500_() * 3.0;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            double py = sapling.m_123342_() + 1.2 + random.m_188500_() * 1.5;
            // With a count of 0 the offsets act as the particle's velocity
            level.m_8767_(ParticleTypes.f_123761_, px, py, pz, 0, 0.0, -0.2, 0.0, 1.0);
        }
        // 2) burst outward and upward from the sapling
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Horizontal speed runs from 0.25 to 0.55 and upward speed from 0.2 to 0.5, so the
            // burst fans out in a ring while rising.
            double speed = 0.25 + random.m_188500_() * 0.30;
            double vx = Math.cos(angle) * speed;
            double vy = 0.2 + random.m_188500_() * 0.3;
            double vz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_, cx, sapling.m_123342_() + 0.6, cz,
                    0, vx, vy, vz, 1.0);
        }
        // 3) leaves rising from the centre
        for (int i = 0; i < 16; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Leaves start within 0.6 of the centre and drift outward at 0.2 along the same angle
            // while rising at 0.4 to 0.7.
            double r = random.m_188500_() * 0.6;
            double px = cx + Math.cos(angle) * r;
            double pz = cz + Math.sin(angle) * r;
            level.m_8767_(DruidcraftParticles.RITUAL_LEAF.get(), px, sapling.m_123342_() + 0.6, pz,
                    0, Math.cos(angle) * 0.2, 0.4 + random.m_188500_() * 0.3, Math.sin(angle) * 0.2, 1.0);
        }
    }
}
