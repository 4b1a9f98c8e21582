// Stand-in for Minecraft's ConfiguredFeature: a Feature paired with its configuration, ready to place.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    // Host: reads data/<ns>/worldgen/configured_feature/<path>.json from the class path; its "type" is a registered Feature whose codec decodes "config".
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ConfiguredFeature<?, ?> fromData(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/worldgen/configured_feature/" + id.m_135815_() + ".json";
        // Each call reads and decodes the file again with no caching, whereas Minecraft loads
        // configured features once into a registry from data packs.
        try (InputStream in = ConfiguredFeature.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing " + path);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Feature feature = BuiltInRegistries.FEATURE.get(new ResourceLocation(json.get("type").getAsString()));
            if (feature == null) throw new IllegalStateException("Unknown feature " + json.get("type"));
            return new ConfiguredFeature(feature, (FeatureConfiguration) feature.codec().decodeJson(json.get("config")));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public boolean m_224953_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.place(config, level, generator, random, origin);
    }
}
