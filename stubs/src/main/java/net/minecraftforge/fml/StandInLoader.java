// Stand-in for FML's mod loading (the real FML can't be had here): builds the mod, wires its buses, fires registration and setup.
package net.minecraftforge.fml;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class StandInLoader {
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    private StandInLoader() {}

    public static IEventBus modBus() { return FMLJavaModLoadingContext.get().getModEventBus(); }

    public static boolean postToModBus(Event event) { return modBus().post(event); }

    public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabContents() { return Collections.unmodifiableMap(TAB_CONTENTS); }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        BuiltInRegistries.bootstrap();
        ModList.get().listMod("minecraft");
        ModList.get().listMod("forge");
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        for (String name : scanClassNames()) {
            Class<?> c;
            try { c = Class.forName(name, false, StandInLoader.class.getClassLoader()); } catch (Throwable t) { continue; }
            if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        for (Class<?> c : modClasses) {
            MOD_IDS.add(c.getAnnotation(Mod.class).value());
            ModList.get().listMod(c.getAnnotation(Mod.class).value());
            try {
                java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                ctor.newInstance();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod constructor failed: " + c.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + c.getName(), e);
            }
        }
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Each subscriber goes on its bus whatever Dist values its annotation lists, whereas
            // FML registers a subscriber only when the running side is among them.
            sub.bus().bus().get().register(c);
        }
        fireRegistration();
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            postToModBus(event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
        postToModBus(new FMLCommonSetupEvent());
        // Client setup, renderer, overlay and particle events are posted here on every run,
        // whereas FML posts them only on the physical client.
        postToModBus(new FMLClientSetupEvent());
        postToModBus(new EntityRenderersEvent.RegisterRenderers());
        postToModBus(new EntityRenderersEvent.AddLayers());
        for (String id : MOD_IDS) postToModBus(new RegisterGuiOverlaysEvent(id));
        postToModBus(new RegisterParticleProvidersEvent());
    }

    private static void fireRegistration() {
        List<ResourceKey<?>> order = List.of(ForgeRegistries.Keys.FLUID_TYPES, Registries.BLOCK, Registries.FLUID, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.ENTITY_TYPE);
        List<Registry<?>> all = new ArrayList<>(Registry.all());
        all.sort(Comparator.comparingInt(r -> {
            int i = order.indexOf(r.key());
            return i < 0 ? order.size() : i;
        }));
        for (Registry<?> r : all) postToModBus(new RegisterEvent(r));
    }

    // Class names under the class path's directories and non-library jars, kept to those naming FML's @Mod annotations.
    private static List<String> scanClassNames() {
        List<String> names = new ArrayList<>();
        byte[] marker = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);
        Set<String> entries = new LinkedHashSet<>(List.of(System.getProperty("java.class.path").split(java.io.File.pathSeparator)));
        try {
            entries.add(Paths.get(StandInLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        } catch (Exception ignored) {
        }
        Set<String> seen = new HashSet<>();
        for (String entry : entries) {
            Path root = Paths.get(entry);
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String rel = root.relativize(p).toString().replace('\\', '/');
                            if (wanted(rel) && seen.add(rel) && contains(Files.readAllBytes(p), marker)) names.add(className(rel));
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.exists(root) && !entry.contains(".m2")) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        for (ZipEntry z : Collections.list(zip.entries())) {
                            if (!wanted(z.getName()) || !seen.add(z.getName())) continue;
                            try (InputStream in = zip.getInputStream(z)) {
                                if (contains(in.readAllBytes(), marker)) names.add(className(z.getName()));
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return names;
    }

    private static boolean wanted(String rel) {
        return rel.endsWith(".class") && !rel.startsWith("net/minecraft") && !rel.startsWith("com/mojang") && !rel.startsWith("net/minecraftforge") && !rel.startsWith("vazkii/");
    }

    private static String className(String rel) { return rel.substring(0, rel.length() - 6).replace('/', '.'); }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= data.length; i++) {
            for (int j = 0; j < marker.length; j++) if (data[i + j] != marker[j]) continue outer;
            return true;
        }
        return false;
    }
}
