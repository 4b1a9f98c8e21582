/*
 * Switches blocks between an unlit and a lit look for wisps. The seven logs in PAIRS are swapped
 * for their registered lit blocks and back again, keeping their axis. Any other block is lit by
 * placing a light marker on one of its four horizontal sides, and unlit by clearing the first
 * marker found there. ignite and revert each have a form for one position and a form that walks a
 * set of packed positions. No state is kept between calls: whether a position is lit is read from
 * the world each time.
 */
package dev.torveza.druidcraft.entity;

import dev.torveza.druidcraft.DruidcraftBlocks;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public final class LitLogs {

    private LitLogs() {}

    /**
     * Links a plain log block to the registry holder of its lit block; lit is resolved with get()
     * on each use.
     */
    private record Pair(Block log, RegistryObject<Block> lit) { }

    private static final List<Pair> PAIRS = List.of(
            new Pair(Blocks.f_49999_, DruidcraftBlocks.OAK_LOG_LIT),
            new Pair(Blocks.f_50000_, DruidcraftBlocks.SPRUCE_LOG_LIT),
            new Pair(Blocks.f_50001_, DruidcraftBlocks.BIRCH_LOG_LIT),
            new Pair(Blocks.f_50002_, DruidcraftBlocks.JUNGLE_LOG_LIT),
            new Pair(Blocks.f_50003_, DruidcraftBlocks.ACACIA_LOG_LIT),
            new Pair(Blocks.f_271170_, DruidcraftBlocks.CHERRY_LOG_LIT),
            new Pair(Blocks.f_50004_, DruidcraftBlocks.DARK_OAK_LOG_LIT)
    );

    /**
     * Level written into the marker's LightBlock.f_153657_ property when it is placed.
     */
    private static final int FALLBACK_LIGHT_LEVEL = 14;
    /**
     * Only the four horizontal sides are tried, in this order, both for placing and for finding
     * markers.
     */
    private static final Direction[] FALLBACK_OFFSETS = {
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST
    };

    /**
     * A position counts as lit only when it holds one of the registered lit blocks; a fallback
     * marker beside a block does not make that block count as lit.
     */
    public static boolean isLit(BlockState state) {
        for (Pair pair : PAIRS) {
            if (state.m_60713_(pair.lit().get())) return true;
        }
        return false;
    }

    /**
     * A log with a lit variant is swapped in place with its axis kept; an already-lit log is left
     * as it is; anything else gets a light marker beside it.
     */
    public static void ignite(ServerLevel level, BlockPos pos) {
        BlockState current = level.m_8055_(pos);
        // Returning early keeps a second ignite on a lit log from changing it again.
        if (isLit(current)) return;
        for (Pair pair : PAIRS) {
            if (current.m_60713_(pair.log())) {
                BlockState lit = pair.lit().get().m_49966_();
                // Example: a spruce log lying on axis X becomes the default spruce lit state with
                // its axis set to X.
                lit = carryAxis(lit, current);
                level.m_46597_(pos, lit);
                return;
            }
        }
        // Reached for any block that matches no plain log in PAIRS.
        fallbackIgnite(level, pos);
    }

    // Blocks without a lit variant get an invisible light block next to them instead.
    private static void fallbackIgnite(ServerLevel level, BlockPos base) {
        // Repeated ignites on the same block find the existing marker and place no second one.
        if (findAdjacentLightMarker(level, base) != null) return;
        for (Direction dir : FALLBACK_OFFSETS) {
            BlockPos candidate = base.m_121945_(dir);
            // The marker goes on the first side in FALLBACK_OFFSETS whose state passes m_60795_;
            // when none does, nothing is placed and nothing is reported.
            if (level.m_8055_(candidate).m_60795_()) {
                level.m_46597_(candidate,
                        Blocks.f_152480_.m_49966_()
                                .m_61124_(LightBlock.f_153657_, FALLBACK_LIGHT_LEVEL));
                return;
            }
        }
    }

    @Nullable
    private static BlockPos findAdjacentLightMarker(ServerLevel level, BlockPos base) {
        for (Direction dir : FALLBACK_OFFSETS) {
            BlockPos candidate = base.m_121945_(dir);
            if (level.m_8055_(candidate).m_60713_(Blocks.f_152480_)) return candidate;
        }
        return null;
    }

    /**
     * Undoes ignite: a lit log becomes its plain log with the same axis, and anything else loses
     * the first adjacent marker, which is replaced with f_50016_'s default state. When there is
     * neither, nothing changes.
     */
    public static void revert(ServerLevel level, BlockPos pos) {
        BlockState current = level.m_8055_(pos);
        for (Pair pair : PAIRS) {
            if (current.m_60713_(pair.lit().get())) {
                BlockState plain = pair.log().m_49966_();
                plain = carryAxis(plain, current);
                level.m_46597_(pos, plain);
                return;
            }
        }
        BlockPos marker = findAdjacentLightMarker(level, pos);
        if (marker != null) {
            level.m_46597_(marker, Blocks.f_50016_.m_49966_());
        }
    }

    /**
     * Each long is unpacked with BlockPos.m_122022_ and ignited on its own, in the set's iteration
     * order.
     */
    public static void ignite(ServerLevel level, LongOpenHashSet positions) {
        for (long packed : positions) {
            ignite(level, BlockPos.m_122022_(packed));
        }
    }

    public static void revert(ServerLevel level, LongOpenHashSet positions) {
        for (long packed : positions) {
            revert(level, BlockPos.m_122022_(packed));
        }
    }

    /**
     * Copies the RotatedPillarBlock.f_55923_ value from source onto target, but only when source
     * has that property; otherwise target is returned unchanged.
     */
    private static BlockState carryAxis(BlockState target, BlockState source) {
        if (source.m_61138_(RotatedPillarBlock.f_55923_)) {
            return target.m_61124_(RotatedPillarBlock.f_55923_,
                    source.m_61143_(RotatedPillarBlock.f_55923_));
        }
        return target;
    }
}
