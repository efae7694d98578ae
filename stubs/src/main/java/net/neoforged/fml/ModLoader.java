// Stand-in for NeoForge's mod loader: finds each mod by its neoforge.mods.toml, constructs its @Mod class and registers its
// @EventBusSubscriber classes on the bus each names (client ones too: the host is client and server at once), then lets the
// mods register their payloads. The blueprint mod's stand-in is loaded beside them. Mixins are not applied.
package net.neoforged.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import standin.SableBlueprints;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> SableBlueprints.register(event.getDispatcher()));
        // One mod bus is shared by every mod here, where NeoForge gives each mod its own bus.
        IEventBus modBus = BusBuilder.builder().build();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                String text;
                try (var in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher id = MOD_ID.matcher(text);
                if (!id.find()) throw new IllegalStateException(toml + " names no [[mods]] modId");
                Path root = toml.getProtocol().equals("jar")
                        ? FileSystems.newFileSystem(toml.toURI(), Map.of()).getPath("/")
                        : Path.of(toml.toURI()).getParent().getParent();
                loadMod(id.group(1), root, loader, modBus);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    private static void loadMod(String modId, Path root, ClassLoader loader, IEventBus modBus) throws IOException, ReflectiveOperationException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                // Only a public no-argument constructor is used here, and a mod class without one
                // makes loading fail; NeoForge can also pass the mod bus, container and dist.
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        }
    }
}
