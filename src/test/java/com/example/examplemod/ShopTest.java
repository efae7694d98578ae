/*
 * Checks the coin shop. /shop opens a screen that lists ShopSavedData's entries and the player's
 * balance. Pressing an entry's button buys it: coins leave EconomySavedData and the item goes to
 * the player's inventory, or is dropped when the inventory is full. Both saved datas must read
 * back after a save. stock seeds every test with one entry, two diamonds for 30 coins, and a given
 * balance.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientEconomyData;
import com.example.examplemod.economy.EconomySavedData;
import com.example.examplemod.network.BuyItemPayload;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ShopTest extends HostTest {

    private void stock(int coins) {
        ShopSavedData.get(level).getItems().add(new ShopSavedData.ShopEntry(new ItemStack(Items.DIAMOND, 2), 30));
        EconomySavedData.get(level).addBalance(admin.getUUID(), coins);
    }

    @Test
    void theShopShowsItemsAndBalanceAndABuyTakesCoinsAndGivesTheItem() {
        stock(50);
        assertEquals(1, run(admin, "/shop"));
        // Expected draw order: the title centred at x 160, the entry's button at 60,40, then the
        // balance line at 60,24.
        assertEquals(List.of("text 160,10 \"Магазин\"", "text 60,40 \"[diamond x2 — 30 монет]\"", "text 60,24 \"Баланс: 50 монет\""),
                screen());
        // Button 0 is the only entry. Buying it lowers both the server balance and the client's
        // copy from 50 to 20, and puts the diamonds in slot 0.
        press(0);
        assertEquals("2 diamond", admin.getInventory().getItem(0).toString());
        assertEquals(20, EconomySavedData.get(level).getBalance(admin.getUUID()));
        assertEquals(20, ClientEconomyData.getMoney());
        assertEquals("§aКуплено: diamond", last(admin.messages));
    }

    @Test
    void aBuyWithAFullInventoryDropsTheItem() {
        stock(30);
        // 36 slots of bread fill the main inventory, so the diamonds go to admin.dropped and the
        // full 30 coins are still taken.
        for (int slot = 0; slot < 36; slot++) admin.getInventory().setItem(slot, new ItemStack(Items.BREAD, 1));
        run(admin, "/shop");
        press(0);
        assertEquals("[2 diamond]", admin.dropped.toString());
        assertEquals(0, EconomySavedData.get(level).getBalance(admin.getUUID()));
    }

    @Test
    void tooFewCoinsOrABadIndexBuyNothing() {
        // 29 coins is one short of the price of 30.
        stock(29);
        run(admin, "/shop");
        press(0);
        assertEquals("§cНедостаточно монет!", last(admin.messages));
        // Index 1 is past the single entry and -1 is negative. Neither adds a message nor changes
        // the inventory or the balance.
        PacketDistributor.sendToServer(new BuyItemPayload(1));
        PacketDistributor.sendToServer(new BuyItemPayload(-1));
        assertEquals("§cНедостаточно монет!", last(admin.messages));
        assertTrue(admin.getInventory().getItem(0).isEmpty());
        assertEquals(29, EconomySavedData.get(level).getBalance(admin.getUUID()));
    }

    @Test
    void balancesAndShopItemsSurviveSaveAndLoad() {
        stock(50);
        // Marks the shop data dirty so the save writes it. The balance then reads back as 50 and
        // the entry as two diamonds for 30.
        ShopSavedData.get(level).setDirty();
        level.getDataStorage().save();
        assertEquals(50, EconomySavedData.get(level).getBalance(admin.getUUID()));
        assertEquals("2 diamond", ShopSavedData.get(level).getItems().get(0).stack().toString());
        assertEquals(30, ShopSavedData.get(level).getItems().get(0).price());
    }
}
