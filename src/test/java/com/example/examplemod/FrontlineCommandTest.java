/*
 * Drives the /frontline command tree as an operator and as a plain player, asserting return
 * values, chat messages, synced payloads and stored data. It covers the warzone and its chunk
 * count, team creation and reload, bases, points of interest, match start, status and threshold,
 * and kits with their cooldowns. Several tests save the data storage and fetch the data again to
 * check what survives.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.network.FrontlineSyncPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class FrontlineCommandTest extends HostTest {

    @Test
    void zoneSetStoresTheWarzoneAndSyncsIt() {
        // Corners given high first; chunkCount takes absolute differences, so 0..31 still spans 2
        // by 2 = 4 chunks.
        assertEquals(1, run(admin, "/frontline zone set 31 31 0 0"));
        assertEquals(4, FrontlineSavedData.get(level).warzone().chunkCount());
        assertTrue(last(admin.payloads).contains("warzoneCorner1={x=31, y=0, z=31}"));
        // x: 15>>4 = 0 and -16>>4 = -1, two chunks; z: 40>>4 = 2 and 5>>4 = 0, three chunks; 2 × 3
        // = 6.
        assertEquals(6, new Warzone(new BlockPos(15, 0, 40), new BlockPos(-16, 0, 5)).chunkCount());
    }

    @Test
    void aPlayerWithoutPermissionGetsUnknownCommand() {
        ServerPlayer bob = server.login("Bob", 0);
        // A level-0 player gets result 0 and an unknown-command reply, and the warzone stays
        // unset.
        assertEquals(0, run(bob, "/frontline zone set 0 0 1 1"));
        assertTrue(last(bob.messages).startsWith("Unknown command"));
        assertNull(FrontlineSavedData.get(level).warzone());
    }

    @Test
    void teamCreateRegistersTheTeamAndItsScoreboardTeamAndSurvivesSaveAndLoad() {
        // The hex argument FF3333 becomes the int colour 0xFF3333, and the matching scoreboard
        // team has friendly fire off.
        assertEquals(1, run(admin, "/frontline team create red FF3333"));
        assertEquals(0xFF3333, TeamOwner.get("red").color());
        assertFalse(server.getScoreboard().getPlayerTeam("red").isAllowFriendlyFire());
        assertTrue(((FrontlineSyncPayload) admin.payloads.get(admin.payloads.size() - 1)).data().toString().contains("id=red"));
        // A colour that is not hex fails with 0 and a message naming hex.
        assertEquals(0, run(admin, "/frontline team create blue nothex"));
        assertTrue(last(admin.messages).contains("hex"));

        level.getDataStorage().save();
        TeamOwner.all().clear(); // as after a restart
        // Fetching after the save is expected to run load, whose register call brings red back.
        FrontlineSavedData.get(level);
        assertEquals(0xFF3333, TeamOwner.get("red").color());

        run(admin, "/frontline zone set 0 0 31 31");
        run(admin, "/frontline poi add bridge");
        // 40 is a percent here and reads back as 0.4.
        run(admin, "/frontline match threshold 40");
        level.getDataStorage().save();
        FrontlineSavedData loaded = FrontlineSavedData.get(level);
        assertEquals(4, loaded.warzone().chunkCount());
        assertTrue(loaded.getPointsOfInterest().containsKey("bridge"));
        assertEquals(0.4, loaded.winThreshold());
    }

    @Test
    void teamBaseIsTheCallersPositionForAKnownTeamOnly() {
        // A base needs a created team; ghosts was never made, so the reply says "не создана".
        assertEquals(0, run(admin, "/frontline team base set ghosts"));
        assertTrue(last(admin.messages).contains("не создана"));
        run(admin, "/frontline team create red FF3333");
        // Block coordinates floor the player position: 10.5 becomes 10 and -3.5 becomes -4.
        admin.moveTo(10.5, 64, -3.5, 0, 0);
        assertEquals(1, run(admin, "/frontline team base set red"));
        assertTrue(last(admin.payloads).contains("teamBases={red={x=10, y=64, z=-4}}"));
    }

    @Test
    void pointsOfInterestAreAddedListedAndRemovedByChunk() {
        assertEquals(0, run(admin, "/frontline poi list"));
        assertTrue(last(admin.messages).contains("пуст"));
        // Chunks are blocks shifted right by 4: 40 gives 2 and -20 gives -2, hence [2, -2].
        admin.moveTo(40, 64, -20, 0, 0);
        assertEquals(1, run(admin, "/frontline poi add bridge"));
        assertEquals(1, run(admin, "/frontline poi list"));
        assertTrue(last(admin.messages).contains("bridge§7 -> Чанк: [2, -2]"));
        // Removing a name that was never added returns 0.
        assertEquals(0, run(admin, "/frontline poi remove tower"));
        assertEquals(1, run(admin, "/frontline poi remove bridge"));
        assertTrue(FrontlineSavedData.get(level).getPointsOfInterest().isEmpty());
    }

    @Test
    void matchStartGivesBannersOfTheNearestDyeToTeamPlayersOnly() {
        // 00FF00 goes through nearestDyeColor to lime.
        run(admin, "/frontline team create green 00FF00");
        ServerPlayer bob = server.login("Bob", 0);
        ServerPlayer eve = server.login("Eve", 0);
        joinTeam(admin, "green");
        // strangers is not a created frontline team, so Bob gets no banner; Eve joins no team at
        // all.
        joinTeam(bob, "strangers");
        // The argument 3 is the banner count each team player receives in slot 0.
        assertEquals(1, run(admin, "/frontline match start 3"));
        assertEquals(Items.LIME_BANNER, admin.getInventory().getItem(0).getItem());
        assertEquals(3, admin.getInventory().getItem(0).getCount());
        assertTrue(bob.getInventory().getItem(0).isEmpty());
        assertTrue(eve.getInventory().getItem(0).isEmpty());
    }

    @Test
    void matchStatusRestartAndThreshold() {
        // With no zone set, status fails and says so.
        assertEquals(0, run(admin, "/frontline match status"));
        assertTrue(last(admin.messages).contains("зона не задана"));
        run(admin, "/frontline zone set 0 0 31 31");
        run(admin, "/frontline team create red FF3333");
        assertEquals(1, run(admin, "/frontline match threshold 40"));
        assertEquals(1, run(admin, "/frontline match restart"));
        assertTrue(FrontlineSavedData.get(level).isMatchActive());
        assertEquals(1, run(admin, "/frontline match status"));
        List<String> lines = admin.messages.subList(admin.messages.size() - 2, admin.messages.size());
        // The zone 0..31 has 4 chunks; red owns none, so 0/4 and 0% against the 40% threshold.
        assertEquals(List.of("Frontline: матч идёт, порог победы 40%, всего клеток: 4", "  red: 0/4 (0%)"), lines);
    }

    @Test
    void kitsSnapshotReplaceAndCoolDown() {
        admin.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 2));
        // Slot 40 is the offhand, after 36 main and 4 armour slots, which is why a kit holds 41
        // entries.
        admin.getInventory().setItem(40, new ItemStack(Items.BREAD, 5));
        assertEquals(1, run(admin, "/frontline kit set starter"));
        ServerPlayer bob = server.login("Bob", 0);
        bob.getInventory().setItem(3, new ItemStack(Items.BREAD, 1));
        assertEquals(1, run(bob, "/frontline kit list"));
        // A level-0 player may list kits but not create them.
        assertEquals(0, run(bob, "/frontline kit set mine"));

        assertEquals(1, run(admin, "/frontline kit give Bob starter"));
        assertEquals("2 diamond", bob.getInventory().getItem(0).toString());
        assertEquals("5 bread", bob.getInventory().getItem(40).toString());
        // Giving replaces the whole inventory: slot 3 is empty in the kit, so Bob's bread there is
        // gone.
        assertTrue(bob.getInventory().getItem(3).isEmpty());
        assertEquals(0, run(admin, "/frontline kit give Bob nothing"));

        run(admin, "/frontline kit set other");
        bob.getInventory().setItem(3, new ItemStack(Items.BREAD, 1));
        assertEquals(1, run(bob, "/frontline kit get starter"));
        assertTrue(bob.getInventory().getItem(3).isEmpty());
        // After 7000 ticks the kit is still cooling down; at 20 ticks a second the 200 ticks below
        // are the 10 seconds the message names.
        tick(7000);
        assertEquals(0, run(bob, "/frontline kit get starter"));
        assertTrue(last(bob.messages).endsWith("через 10 сек."));
        // Cooldowns are per kit: other was not taken before, so it is given at once.
        assertEquals(1, run(bob, "/frontline kit get other"));
        tick(200);
        assertEquals(1, run(bob, "/frontline kit get starter"));

        assertEquals(0, run(admin, "/frontline kit delete nothing"));
        assertEquals(1, run(admin, "/frontline kit delete other"));
        // The deletion must survive a save and a fresh fetch, leaving only starter.
        level.getDataStorage().save();
        KitSavedData kits = KitSavedData.get(level);
        assertEquals(List.of("starter"), List.copyOf(kits.all().keySet()));
        assertEquals(41, kits.getKit("starter").size());
        assertEquals("5 bread", kits.getKit("starter").get(40).toString());
    }
}
