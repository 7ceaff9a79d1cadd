package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Stand-in for Forge's mod loading, on the client: finds the mod by META-INF/mods.toml, builds it, fills the registries. */
public final class ModLoader {
    private static String loaded;

    private ModLoader() {
    }

    /** Loads the mod on this class path, once a process; returns its id. */
    public static synchronized String load() {
        if (loaded != null) {
            return loaded;
        }
        Object[] vanilla = {Items.f_42409_, Blocks.f_50034_, ParticleTypes.f_123744_};
        try (InputStream toml = ModLoader.class.getResourceAsStream("/META-INF/mods.toml")) {
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8));
            if (!id.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            String modId = id.group(1);
            // Works only when the mod is a directory of class files on the class path; Forge also
            // loads mods packed in jar files.
            Path root = Path.of(ModLoader.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            }
            IEventBus modBus = new IEventBus();
            new FMLJavaModLoadingContext(modBus);
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
            modClass.getConstructor().newInstance();
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            for (IForgeRegistry<?> registry : ForgeRegistries.ORDER) {
                modBus.post(new RegisterEvent(registry));
                registry.entries().keySet().stream().filter(key -> key.namespace().equals(modId))
                        .forEach(key -> Minecraft.show("registered " + registry.name.path() + " " + key));
            }
            MutableComponent.loadLanguage(modId);
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
            ForgeRegistries.ITEMS.entries().values().forEach(IClientItemExtensions::of);
            checkModels(modId);
            return loaded = modId;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    /** As the game's model loading does: each item model, the blockstates, and the textures they name must exist. */
    private static void checkModels(String modId) throws IOException {
        List<String> files = new ArrayList<>();
        ForgeRegistries.ITEMS.entries().forEach((key, item) -> {
            if (key.namespace().equals(modId)) {
                files.add("models/item/" + key.path() + ".json");
            }
        });
        ForgeRegistries.BLOCKS.entries().keySet().stream().filter(key -> key.namespace().equals(modId))
                .forEach(key -> files.add("blockstates/" + key.path() + ".json"));
        for (int i = 0; i < files.size(); i++) {
            InputStream stream = ModLoader.class.getResourceAsStream("/assets/" + modId + "/" + files.get(i));
            if (stream == null) {
                Minecraft.show("warning: missing " + modId + ":" + files.get(i));
                continue;
            }
            Matcher named = Pattern.compile("\"" + modId + ":([a-z0-9_/]+)\"").matcher(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            while (named.find()) {
                String path = named.group(1);
                // Any mod-namespaced name in an item model, a parent included, is looked for as a
                // texture; the game loads an item model's parent as a model.
                String file = files.get(i).startsWith("blockstates") ? "models/" + path + ".json"
                        : files.get(i).startsWith("models") ? "textures/" + path + ".png" : null;
                if (file != null && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
    }
}
