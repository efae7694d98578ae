/*
 * Builds a per-team vehicle list from blueprint files and lets a player buy one, which charges
 * coins and spawns it through a server command. listFor scans the game directory's vehicles folder
 * for the player's team, reads prices and cooldowns from a shared JSON file, and purchase relies
 * on that list to decide what the player may buy. The static COOLDOWNS map is shared across all
 * players and records, by game tick, when each player may next call each vehicle.
 */
package com.example.examplemod.vehicle;

import com.example.examplemod.economy.EconomySavedData;
import com.example.examplemod.network.FrontlineNetworking;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.fml.loading.FMLPaths;

/** Team-scoped buy/call-in vehicles backed by Sable blueprint commands. */
public final class VehicleCatalog {
    private static final String BLUEPRINT_EXTENSION = ".nbt";
    /**
     * Maps player UUID to vehicle id to the game tick at which that vehicle becomes available
     * again; it lives only in memory, so it empties when the class is reloaded.
     */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new ConcurrentHashMap<>();

    private VehicleCatalog() {
    }

    /**
     * Returns the team's vehicles sorted by id, or an empty list when the player has no team, the
     * team folder is missing, settings are unreadable, or listing fails.
     */
    public static List<VehicleEntry> listFor(final ServerPlayer player) {
        final String team = teamId(player);
        if (team == null) return List.of();
        final Path teamDir = vehiclesRoot().resolve(team);
        if (!Files.isDirectory(teamDir)) return List.of();
        final Map<String, VehicleSettings> settings = loadSettings();
        // Settings that cannot be read offer no vehicle, so none becomes free by mistake.
        if (settings == null) return List.of();
        final List<VehicleEntry> result = new ArrayList<>();
        try (Stream<Path> files = Files.list(teamDir)) {
            files.filter(Files::isRegularFile)
                    .map(Path::getFileName)
                    .map(Path::toString)
                    .filter(name -> name.endsWith(BLUEPRINT_EXTENSION))
                    .map(name -> name.substring(0, name.length() - BLUEPRINT_EXTENSION.length()))
                    .filter(VehicleCatalog::isSafeId)
                    .sorted(Comparator.naturalOrder())
                    .forEach(id -> {
                        // Vehicles with a blueprint but no settings entry cost nothing and have no
                        // cooldown.
                        final VehicleSettings spawn = settings.getOrDefault(id, VehicleSettings.DEFAULT);
                        result.add(new VehicleEntry(id, spawn.price(), spawn.cooldownSeconds()));
                    });
        } catch (final IOException ignored) {
            return List.of();
        }
        return result;
    }

    public static void purchase(final ServerPlayer player, final String name) {
        if (!isSafeId(name)) {
            player.sendSystemMessage(Component.literal("§cНедопустимое имя техники."));
            return;
        }
        // Looking the name up in the team list ensures only blueprints in the player's own team
        // folder can be loaded.
        final VehicleEntry entry = listFor(player).stream()
                .filter(value -> value.id().equals(name))
                .findFirst()
                .orElse(null);
        if (entry == null) {
            player.sendSystemMessage(Component.literal("§cЭта техника недоступна вашей команде."));
            return;
        }

        final long now = player.serverLevel().getGameTime();
        final long availableAt = COOLDOWNS.getOrDefault(player.getUUID(), Map.of()).getOrDefault(entry.id(), 0L);
        if (now < availableAt) {
            // Converts the remaining ticks to seconds, rounding up at 20 ticks per second, so 21
            // ticks left shows 2 seconds and any positive remainder shows at least 1.
            final long secs = Math.max(1L, (availableAt - now + 19L) / 20L);
            player.sendSystemMessage(Component.literal("§cТехника будет доступна через " + secs + " сек."));
            return;
        }

        final EconomySavedData economy = EconomySavedData.get(player.serverLevel());
        // Coins are taken before spawning so the command runs only once payment succeeds, and they
        // are refunded below if it fails.
        if (!economy.removeBalance(player.getUUID(), entry.price())) {
            player.sendSystemMessage(Component.literal("§cНедостаточно монет."));
            return;
        }

        // Runs the load four blocks above the player at permission level 2, so the player needs no
        // command rights of their own.
        final Vec3 spawnAt = player.position().add(0, 4, 0);
        final CommandSourceStack source = player.createCommandSourceStack()
                .withPermission(2)
                .withPosition(spawnAt);
        final CommandDispatcher<CommandSourceStack> dispatcher = player.getServer().getCommands().getDispatcher();
        int result;
        try {
            result = dispatcher.execute(dispatcher.parse("sablebp load " + entry.id(), source));
        } catch (final CommandSyntaxException ignored) {
            result = 0;
        }
        // A parse error or a non-positive command result both count as failure, refunding the full
        // price and setting no cooldown.
        if (result <= 0) {
            economy.addBalance(player.getUUID(), entry.price());
            FrontlineNetworking.syncMoney(player);
            player.sendSystemMessage(Component.literal("§cSable не смог загрузить технику. Деньги возвращены."));
            return;
        }

        // The cooldown starts only after a successful spawn, stored as the current tick plus
        // seconds times 20.
        COOLDOWNS.computeIfAbsent(player.getUUID(), ignored -> new ConcurrentHashMap<>())
                .put(entry.id(), now + entry.cooldownSeconds() * 20L);
        FrontlineNetworking.syncMoney(player);
        player.sendSystemMessage(Component.literal("§aВызвана техника: §e" + entry.id()));
    }

    private static Path vehiclesRoot() {
        return FMLPaths.GAMEDIR.get().resolve("vehicles");
    }

    private static String teamId(final ServerPlayer player) {
        final PlayerTeam team = player.getTeam();
        return team == null ? null : team.getName();
    }

    private static boolean isSafeId(final String id) {
        // Limits ids to 1 to 64 letters, digits, underscores or hyphens, which keeps file names
        // and the command argument free of path separators and spaces.
        return id != null && id.matches("[a-zA-Z0-9_-]{1,64}");
    }

    /**
     * Returns an empty map when the file is absent, meaning every vehicle is free, but null when
     * it cannot be read or parsed, which listFor treats as no vehicles. Entries whose key is not a
     * valid id or whose value is not an object are skipped, and a missing or negative score or
     * cooldown becomes 0.
     */
    private static Map<String, VehicleSettings> loadSettings() {
        final Path file = vehiclesRoot().resolve("vehicle_spawns.json");
        if (!Files.isRegularFile(file)) return Map.of();
        final Map<String, VehicleSettings> result = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(file)) {
            final JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (final Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (!isSafeId(entry.getKey()) || !entry.getValue().isJsonObject()) continue;
                final JsonObject value = entry.getValue().getAsJsonObject();
                final int price = value.has("score") ? Math.max(0, value.get("score").getAsInt()) : 0;
                final int cooldown = value.has("cooldown") ? Math.max(0, value.get("cooldown").getAsInt()) : 0;
                result.put(entry.getKey(), new VehicleSettings(price, cooldown));
            }
        } catch (final IOException | RuntimeException ignored) {
            return null;
        }
        return result;
    }

    public record VehicleEntry(String id, int price, int cooldownSeconds) {
    }

    private record VehicleSettings(int price, int cooldownSeconds) {
        private static final VehicleSettings DEFAULT = new VehicleSettings(0, 0);
    }
}
