package dev.torveza.druidcraft.ritual;

import dev.torveza.druidcraft.DruidcraftBlocks;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Caster rune: a sapling at the center of the 9x9 Verdant Dust grid.
 * The reagent slots must hold a Root of Tir block, a Threads of Nem block,
 * and six further reagents that each rest on an ocean plant:
 * <ul>
 *   <li>the reagents and the sapling are broken;</li>
 *   <li>the land is carved: a square pond of Essence of Muir whose depth
 *       tapers from the center outward, with the corner columns left alone.</li>
 * </ul>
 */
public class GrandRitual {

    /** Pond depth at the center; each ring outward loses one block. */
    private static final int MAX_DEPTH = 4;
    /** Half-width of the carved square. */
    private static final int HALF_WIDTH = 4;
    /** Number of reagents that must rest on ocean plants. */
    private static final int OCEAN_PLANT_COUNT = 6;

    /**
     * The tag is looked up under the druidicdreams namespace, so its data file must use that
     * namespace, not druidcraft.
     */
    private static final TagKey<Block> OCEAN_PLANTS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("druidicdreams", "ocean_plants"));

    /** @return true if the block at {@code center} is a sapling in a full intact grid with all reagents. */
    public static boolean matches(ServerLevel level, BlockPos center) {
        if (!level.m_8055_(center).m_204336_(BlockTags.f_13104_)) return false;

        RitualShape shape = RitualShape.NINE_BY_NINE;
        for (int[] d : shape.dustCells()) {
            // NINE_BY_NINE offsets are already relative to the center, with no -2 shift, in [z, x]
            // order.
            BlockPos pos = center.m_7918_(d[1], 0, d[0]);
            if (!level.m_8055_(pos).m_60713_(DruidcraftBlocks.VERDANT_DUST.get())) return false;
        }

        // Claim the Root of Tir and Threads of Nem reagents.
        int slotCount = shape.reagentOffsets().size();
        // Positions are kept because the ocean-plant test looks at the block below each slot.
        BlockPos[] slotPositions = new BlockPos[slotCount];
        BlockState[] slotStates = new BlockState[slotCount];
        for (int i = 0; i < slotCount; i++) {
            int[] o = shape.reagentOffsets().get(i);
            slotPositions[i] = center.m_7918_(o[1], 0, o[0]);
            slotStates[i] = level.m_8055_(slotPositions[i]);
        }
        boolean[] used = new boolean[slotCount];
        // Root of Tir and Threads of Nem are claimed before the ocean-plant slots, so those two
        // slots can't be counted toward the six.
        int tirSlot = claim(slotStates, used, s -> s.m_60713_(DruidcraftBlocks.ROOT_OF_TIR_BLOCK.get()));
        if (tirSlot < 0) return false;
        used[tirSlot] = true;

        int nemSlot = claim(slotStates, used, s -> s.m_60713_(DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get()));
        if (nemSlot < 0) return false;
        used[nemSlot] = true;

        // Six more unused slots must each rest on an ocean plant.
        for (int need = 0; need < OCEAN_PLANT_COUNT; need++) {
            int oceanPlantSlot = claimBelow(level, slotPositions, used, OCEAN_PLANTS);
            if (oceanPlantSlot < 0) return false;
            used[oceanPlantSlot] = true;
        }
        return true;
    }

    private static int claim(BlockState[] slots, boolean[] used, Predicate<BlockState> test) {
        for (int i = 0; i < slots.length; i++) {
            if (!used[i] && test.test(slots[i])) return i;
        }
        return -1;
    }

    /** Claim the first unused slot whose block sits on {@code tag}. */
    private static int claimBelow(ServerLevel level, BlockPos[] slotPositions,
                                  boolean[] used, TagKey<Block> tag) {
        for (int i = 0; i < slotPositions.length; i++) {
            if (!used[i] && level.m_8055_(slotPositions[i].m_7495_()).m_204336_(tag)) return i;
        }
        return -1;
    }

    /** Break the reagents and sapling, and carve the pond into the land. */
    public static boolean cast(ServerLevel level, BlockPos center, ServerPlayer player) {
        RitualShape shape = RitualShape.NINE_BY_NINE;
        // Only the break effect plays here. The blocks themselves go when carveColumn clears the
        // center-level block of each column.
        for (int[] slot : shape.reagentOffsets()) {
            BlockPos pos = center.m_7918_(slot[1], 0, slot[0]);
            BlockState state = level.m_8055_(pos);
            level.m_46796_(2001, pos, Block.m_49956_(state));
        }
        BlockState saplingState = level.m_8055_(center);
        level.m_46796_(2001, center, Block.m_49956_(saplingState));

        // Carve a square pond; each column also clears the block at center level.
        for (int dx = -HALF_WIDTH; dx <= HALF_WIDTH; dx++) {
            for (int dz = -HALF_WIDTH; dz <= HALF_WIDTH; dz++) {
                carveColumn(level, center, dx, dz);
            }
        }

        level.m_5594_(null, center, SoundEvents.f_11917_, SoundSource.BLOCKS,
                1f, 0.8f);
        level.m_5594_(null, center, SoundEvents.f_11862_, SoundSource.BLOCKS,
                1f, 0.7f);
        spawnPondBurst(level, center);

        player.m_5661_(Component.m_237113_(
                "The earth yields, and the deep answers. A pond settles where the circle stood.")
                .m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    /**
     * Cut one carving column: clear the block at center level, fill with
     * Essence of Muir from below the surface down to a depth that tapers with
     * ring distance, and lay a floor block underneath.
     */
    private static void carveColumn(ServerLevel level, BlockPos center, int dx, int dz) {
        // Chebyshev ring, so depths form squares: 4 at the center, then 3, 2, 1, and 0 on the
        // outer ring. Example: dx=2, dz=-3 is ring 3, depth 1.
        int ring = Math.max(Math.abs(dx), Math.abs(dz));
        int waterDepth = Math.max(0, MAX_DEPTH - ring);
        int colX = center.m_123341_() + dx;
        int colZ = center.m_123343_() + dz;
        int minY = level.m_141937_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Corner columns are left untouched.
        if (Math.abs(dx) == HALF_WIDTH && Math.abs(dz) == HALF_WIDTH) return;
        // A center below the world's minimum height has nothing to clear.
        if (center.m_123342_() >= minY) {
            cursor.m_122178_(colX, center.m_123342_(), colZ);
            level.m_46597_(cursor, Blocks.f_50016_.m_49966_());
        }

        // The pond surface is one block below the sapling's level.
        int surfaceY = center.m_123342_() - 1;
        int targetFloorY = surfaceY - waterDepth;
        // Clamp so the scan never goes below the bottom of the world.
        if (targetFloorY < minY) targetFloorY = minY;

        // Scan down to the target floor; hitting the stop block puts the floor just above it.
        int floorY = targetFloorY;
        // Example: center y=64 at depth 4 scans 63 down to 59. With no stop block, floorY is 59,
        // 60–63 become Essence of Muir, and 59 gets the floor block.
        for (int y = surfaceY; y >= targetFloorY; y--) {
            cursor.m_122178_(colX, y, colZ);
            if (level.m_8055_(cursor).m_60713_(Blocks.f_50752_)) {
                // The column stops early and the floor is laid just above the stop block. A hit at
                // 61 fills only 63, with the floor at 62.
                floorY = y + 1;
                break;
            }
            floorY = y;
        }
        if (floorY < minY) floorY = minY;
        // This happens only when the stop block sits at the surface itself. The outer ring, with
        // depth 0, otherwise just gets a floor block at the surface.
        if (floorY > surfaceY) return; // nothing left to fill in this column

        for (int y = surfaceY; y > floorY; y--) {
            cursor.m_122178_(colX, y, colZ);
            level.m_46597_(cursor, DruidcraftBlocks.ESSENCE_OF_MUIR_BLOCK.get().m_49966_());
        }
        cursor.m_122178_(colX, floorY, colZ);
        level.m_46597_(cursor, Blocks.f_50069_.m_49966_());
    }

    /**
     * Particles scattered across the pond surface, plus an outward burst
     * above the center.
     */
    private static void spawnPondBurst(ServerLevel level, BlockPos center) {
        RandomSource random = level.m_213780_();
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;

        // Spread particles over the whole carved square.
        int columns = 2 * HALF_WIDTH + 1;
        for (int i = 0; i < 60; i++) {
            double px = cx + (random.m_188500_() - 0.5) * columns;
            double pz = cz + (random.m_188500_() - 0.5) * columns;
            // Half a block below center y is the middle of the pond's top layer.
            double py = center.m_123342_() - 0.5;
            level.m_8767_(ParticleTypes.f_123769_, px, py, pz, 0, 0.0, 0.15, 0.0, 0.02);
            // Every third particle, so 20 of the 60.
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123772_, px, py, pz, 0, 0.0, 0.10, 0.0, 0.01);
            }
        }

        // Outward burst just above the center.
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double speed = 0.20 + random.m_188500_() * 0.25;
            double vx = Math.cos(angle) * speed;
            double vy = 0.1 + random.m_188500_() * 0.2;
            double vz = Math.sin(angle) * speed;
            level.m_8767_(ParticleTypes.f_123809_, cx, center.m_123342_() + 0.6, cz, 0, vx, vy, vz, 1.0);
        }
    }
}
