/*
 * Checks the vehicle shop. /vehicles offers the blueprint files in the player's team folder under
 * the game directory, with prices and cooldowns from vehicle_spawns.json. A button press places
 * the blueprint, charges coins, refunds them when placement fails and refuses while on cooldown.
 * The files are written once before all tests, into a temporary directory named by the fml.gameDir
 * property, so every test shares them; only HostTest's world and registry are new each time.
 * Purchases can also arrive as raw VehiclePurchasePayloads, which the last test uses to check name
 * and team validation.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.economy.EconomySavedData;
import com.example.examplemod.network.MoneySyncPayload;
import com.example.examplemod.network.VehiclePurchasePayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VehicleTest extends HostTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void vehicles() throws IOException {
        // Set before any test runs, so that the mod reads blueprints from this temporary folder.
        System.setProperty("fml.gameDir", gameDir.toString());
        Path vehicles = Files.createDirectories(gameDir.resolve("vehicles/red"));
        Files.createDirectories(gameDir.resolve("vehicles/blue"));
        // Red gets three .nbt blueprints and a .txt file, which is not listed. Blue's heli exists
        // only for the cross-team refusal.
        for (String file : List.of("red/tank.nbt", "red/jeep.nbt", "red/truck.nbt", "red/notes.txt", "blue/heli.nbt")) {
            Files.createFile(gameDir.resolve("vehicles").resolve(file));
        }
        // resolveSibling puts the file beside red, at vehicles/vehicle_spawns.json. Jeep has no
        // score and truck no entry, so both cost 0 coins; truck also has a 0 cooldown.
        Files.writeString(vehicles.resolveSibling("vehicle_spawns.json"),
                "{\"tank\": {\"score\": 40, \"cooldown\": 30}, \"jeep\": {\"cooldown\": 10}}");
    }

    @Test
    void vehiclesListsTheTeamsBlueprintsWithPricesAndCooldowns() {
        assertEquals(1, run(admin, "/vehicles"));
        // Without a team, the payload lists no vehicles.
        assertEquals("VehicleShopPayload[vehicles=[]]", last(admin.payloads));
        joinTeam(admin, "red");
        run(admin, "/vehicles");
        // Buttons are listed in name order (jeep, tank, truck), 24 apart starting at y 40,
        // although the files were created as tank, jeep, truck.
        assertEquals(List.of("text 160,10 \"Техника\"", "text 60,40 \"[jeep — 0 монет, перезарядка 10 сек.]\"",
                "text 60,64 \"[tank — 40 монет, перезарядка 30 сек.]\"", "text 60,88 \"[truck — 0 монет, перезарядка 0 сек.]\""), screen());
    }

    @Test
    void aButtonCallsTheVehicleInWithCooldownCoinsAndRefund() {
        joinTeam(admin, "red");
        run(admin, "/vehicles");
        // Button 0 is the free jeep, placed at 0, 68, 0.
        press(0);
        assertEquals(List.of("Placed blueprint jeep at 0, 68, 0", "§aВызвана техника: §ejeep"),
                admin.messages.subList(admin.messages.size() - 2, admin.messages.size()));
        tick(1);
        // One tick later, the jeep's 10-second cooldown still reports 10 seconds.
        press(0);
        assertEquals("§cТехника будет доступна через 10 сек.", last(admin.messages));

        // Button 1 is the 40-coin tank, and the admin has no coins yet.
        press(1);
        assertEquals("§cНедостаточно монет.", last(admin.messages));
        EconomySavedData.get(level).addBalance(admin.getUUID(), 40);
        // Stone at the placement spot makes placement fail. The 40 coins come back, and the last
        // payload sent is a MoneySyncPayload of 40.
        level.setBlock(new BlockPos(0, 68, 0), Blocks.STONE.defaultBlockState(), 3);
        press(1);
        assertEquals("§cSable не смог загрузить технику. Деньги возвращены.", last(admin.messages));
        assertEquals(new MoneySyncPayload(40), admin.payloads.get(admin.payloads.size() - 1));
        // With the spot cleared, the tank is placed and the balance ends at 0.
        level.setBlock(new BlockPos(0, 68, 0), Blocks.AIR.defaultBlockState(), 3);
        press(1);
        assertEquals("§aВызвана техника: §etank", last(admin.messages));
        assertEquals(0, EconomySavedData.get(level).getBalance(admin.getUUID()));
    }

    @Test
    void unreadableSettingsOfferNoVehicle() throws IOException {
        joinTeam(admin, "red");
        // All tests share this file, so the finally block restores its original text.
        Path settings = gameDir.resolve("vehicles/vehicle_spawns.json");
        String good = Files.readString(settings);
        try {
            // A string score makes the whole file unreadable. Then no vehicle is offered at all,
            // not even truck, which has no entry.
            Files.writeString(settings, "{\"tank\": {\"score\": \"forty\"}}");
            run(admin, "/vehicles");
            assertEquals("VehicleShopPayload[vehicles=[]]", last(admin.payloads));
        } finally {
            Files.writeString(settings, good);
        }
    }

    @Test
    void anUnsafeNameOrAnotherTeamsVehicleIsRefused() {
        joinTeam(admin, "red");
        // The name with a space and ../ is refused. heli lies only under blue, so red is refused
        // it; neither request places a blueprint.
        PacketDistributor.sendToServer(new VehiclePurchasePayload("tank ../x"));
        assertEquals("§cНедопустимое имя техники.", last(admin.messages));
        PacketDistributor.sendToServer(new VehiclePurchasePayload("heli"));
        assertEquals("§cЭта техника недоступна вашей команде.", last(admin.messages));
        assertTrue(admin.messages.stream().noneMatch(message -> message.startsWith("Placed")));
    }
}
