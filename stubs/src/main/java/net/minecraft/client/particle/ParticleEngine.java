// Stand-in for Minecraft's ParticleEngine (the real game can't be had here): registered providers, and the live particles it makes and ticks.
package net.minecraft.client.particle;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        TextureAtlasSprite sprite = new TextureAtlasSprite(firstTexture(BuiltInRegistries.PARTICLE_TYPE.getKey(type)));
        // This set returns the one sprite whatever the random source, whereas Minecraft fills it
        // on resource reload with every texture the particle JSON lists.
        providers.put(type, registration.create(new SpriteSet() {
            public TextureAtlasSprite m_213979_(RandomSource random) { return sprite; }
        }));
    }

    // The first texture named in assets/<ns>/particles/<path>.json whose textures/particle PNG exists; else missingno.
    private static ResourceLocation firstTexture(ResourceLocation id) {
        ResourceLocation missing = new ResourceLocation("minecraft", "missingno");
        ClassLoader cl = ParticleEngine.class.getClassLoader();
        if (id == null) return missing;
        try (InputStream in = cl.getResourceAsStream("assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json")) {
            if (in == null) return missing;
            JsonArray textures = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures");
            if (textures == null || textures.isEmpty()) return missing;
            ResourceLocation tex = new ResourceLocation(textures.get(0).getAsString());
            return cl.getResource("assets/" + tex.m_135827_() + "/textures/particle/" + tex.m_135815_() + ".png") != null ? tex : missing;
        } catch (IOException e) { return missing; }
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<T> p = (ParticleProvider<T>) providers.get(options.getType());
        if (p == null) return null;
        Particle particle = p.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, dx, dy, dz);
        // Added to the live list at once, whereas Minecraft queues new particles until the next
        // tick and caps the count for each render type.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        particles.removeIf(p -> !p.isAlive());
    }
}
