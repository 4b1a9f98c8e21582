package dev.torveza.druidcraft.worldgen;

import com.mojang.serialization.Codec;
import dev.torveza.druidcraft.DruidcraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A cloud island: a flattened, ragged blob of cloud blocks centred on the origin, now and then
 * carrying a few Threads of Nem on its upper surface.
 */
public class CloudIslandFeature extends Feature<NoneFeatureConfiguration> {

    /** Chance, per top-surface cloud block, of a Threads of Nem block resting on it. */
    private static final float THREADS_CHANCE = 0.04f;

    public CloudIslandFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * Only air is replaced, so an island that clips terrain or another island leaves it whole.
     *
     * @return {@code true} if at least one cloud block was placed.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        // Wide and flat: 4 to 7 blocks across each horizontal radius, 2 or 3 blocks of thickness
        // above the centre and 1 or 2 below it, so the underside is squashed flatter than the top.
        int radiusX = 4 + random.m_188503_(4);
        int radiusZ = 4 + random.m_188503_(4);
        int radiusUp = 2 + random.m_188503_(2);
        int radiusDown = 1 + random.m_188503_(2);
        BlockState cloud = DruidcraftBlocks.CLOUD.get().m_49966_();

        boolean placed = false;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                int topY = Integer.MIN_VALUE;
                for (int dy = -radiusDown; dy <= radiusUp; dy++) {
                    double ry = dy >= 0 ? radiusUp : radiusDown;
                    double d = (dx * dx) / (double) (radiusX * radiusX)
                            + (dz * dz) / (double) (radiusZ * radiusZ)
                            + (dy * dy) / (ry * ry);
                    // A little noise on the edge keeps the outline from being a perfect ellipse.
                    if (d > 1.0 - random.m_188501_() * 0.25f) continue;
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    if (!level.m_8055_(pos).m_60795_()) continue;
                    m_5974_(level, pos, cloud);
                    placed = true;
                    topY = dy;
                }
                if (topY != Integer.MIN_VALUE && random.m_188501_() < THREADS_CHANCE) {
                    BlockPos above = origin.m_7918_(dx, topY + 1, dz);
                    if (level.m_8055_(above).m_60795_()) {
                        m_5974_(level, above, DruidcraftBlocks.THREADS_OF_NEM_BLOCK.get().m_49966_());
                    }
                }
            }
        }
        return placed;
    }
}
