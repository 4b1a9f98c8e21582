/*
 * Looks up a log and door pair for a block state by testing it against each key of a fixed
 * eight-entry table, and returns the oak pair when nothing matches.
 */
package dev.torveza.druidcraft.ritual;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Maps a sapling to the log and door of its wood type, falling back to oak. */
public class WoodTypes {
    public record WoodSet(Block log, Block door) {}

    private static final WoodSet OAK = new WoodSet(Blocks.f_49999_, Blocks.f_50154_);

    /**
     * Map.of rejects duplicate keys and each state belongs to one block, so a state matches at
     * most one entry.
     */
    private static final Map<Block, WoodSet> BY_SAPLING = Map.of(
            Blocks.f_50746_, OAK,
            Blocks.f_50747_, new WoodSet(Blocks.f_50000_, Blocks.f_50484_),
            Blocks.f_50748_, new WoodSet(Blocks.f_50001_, Blocks.f_50485_),
            Blocks.f_50749_, new WoodSet(Blocks.f_50002_, Blocks.f_50486_),
            Blocks.f_50750_, new WoodSet(Blocks.f_50003_, Blocks.f_50487_),
            Blocks.f_50751_, new WoodSet(Blocks.f_50004_, Blocks.f_50488_),
            Blocks.f_271334_, new WoodSet(Blocks.f_271170_, Blocks.f_271169_),
            Blocks.f_220831_, new WoodSet(Blocks.f_220832_, Blocks.f_220853_)
    );

    /**
     * Linear scan over the entries; because the first key maps to OAK as well, it and any unknown
     * state get the same result.
     */
    public static WoodSet fromSapling(BlockState sapling) {
        for (var e : BY_SAPLING.entrySet()) {
            if (sapling.m_60713_(e.getKey())) return e.getValue();
        }
        return OAK;
    }
}
