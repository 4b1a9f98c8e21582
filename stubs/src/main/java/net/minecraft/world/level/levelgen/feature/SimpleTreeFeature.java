// Stand-in for vanilla tree placement (Minecraft's TreeFeature): a trunk of logs with a layered crown of leaves.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class SimpleTreeFeature extends Feature<SimpleTreeFeature.Config> {
    public record Config(Block log, Block leaves, int minHeight, int extraHeight, int crownRadius) implements FeatureConfiguration { }

    /**
     * Decoding always throws, so JSON data cannot configure this tree, unlike Minecraft's tree
     * feature, which decodes its configuration.
     */
    public SimpleTreeFeature() { super(Codec.of(json -> { throw new UnsupportedOperationException("tree configs are built in code"); }, c -> null)); }

    @Override public boolean m_142674_(FeaturePlaceContext<Config> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        RandomSource random = ctx.m_225041_();
        BlockPos origin = ctx.m_159777_();
        Config c = ctx.m_159778_();
        int height = c.minHeight() + random.m_188503_(c.extraHeight() + 1);
        for (int y = 0; y <= height + 1; y++) if (!free(level, origin.m_6630_(y))) return false;
        BlockState leaf = c.leaves().m_49966_();
        // Every leaf gets distance 1, whereas Minecraft's tree placement works out each leaf's
        // distance from the logs.
        if (leaf.m_61138_(LeavesBlock.DISTANCE)) leaf = leaf.m_61124_(LeavesBlock.DISTANCE, 1);
        BlockPos top = origin.m_6630_(height - 1);
        for (int dy = -c.crownRadius(); dy <= 2; dy++) {
            int r = dy >= 1 ? c.crownRadius() - 1 : c.crownRadius();
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dz * dz > r * r + 1 || (Math.abs(dx) == r && Math.abs(dz) == r && random.m_188503_(2) == 0)) continue;
                BlockPos p = top.m_7918_(dx, dy, dz);
                if (free(level, p)) m_5974_(level, p, leaf);
            }
        }
        for (int y = 0; y < height; y++) m_5974_(level, origin.m_6630_(y), c.log().m_49966_());
        return true;
    }
    private static boolean free(WorldGenLevel level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return s.m_60795_() || s.m_247087_() || s.m_60734_() instanceof LeavesBlock;
    }
}
