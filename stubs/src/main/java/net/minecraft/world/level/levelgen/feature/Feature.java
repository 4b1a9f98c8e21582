// Stand-in for Minecraft's Feature: a piece of world generation placed at a position from a configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final SimpleTreeFeature TREE = BuiltInRegistries.FEATURE.register(new ResourceLocation("minecraft", "tree"), new SimpleTreeFeature());
    private final Codec<FC> codec;

    public Feature(Codec<FC> codec) { this.codec = codec; }
    public Codec<FC> codec() { return codec; }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /**
     * Minecraft first checks that the level may write at origin and gives false if not; this stub
     * always builds the context and places.
     */
    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return m_142674_(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, origin, config));
    }
    protected void m_5974_(LevelAccessor level, BlockPos pos, BlockState state) { level.m_7731_(pos, state, 3); }
}
