/*
 * Applies each received payload on the client. The sync payloads update the frontline, economy,
 * minimap and darkness client state, while the shop and vehicle payloads open a screen built from
 * the list the payload carries.
 */
package com.example.examplemod.client.network;

import com.example.examplemod.client.ClientDarknessState;
import com.example.examplemod.client.ClientEconomyData;
import com.example.examplemod.client.ClientFrontlineData;
import com.example.examplemod.client.ShopScreen;
import com.example.examplemod.client.VehicleScreen;
import com.example.examplemod.network.DarknessSyncPayload;
import com.example.examplemod.network.FrontlineMinimapSyncPayload;
import com.example.examplemod.network.FrontlineSyncPayload;
import com.example.examplemod.network.MoneySyncPayload;
import com.example.examplemod.network.ShopSyncPayload;
import com.example.examplemod.network.VehicleShopPayload;

import net.minecraft.client.Minecraft;

public final class ClientNetworkHandlers {
    private ClientNetworkHandlers() {
    }

    public static void handleFrontlineSync(FrontlineSyncPayload payload) {
        // The whole frontline state is loaded from the payload's data in one call.
        ClientFrontlineData.load(payload.data());
    }

    public static void handleMoneySync(MoneySyncPayload payload) {
        ClientEconomyData.setMoney(payload.money());
    }

    public static void handleMinimapSync(FrontlineMinimapSyncPayload payload) {
        // The corner and the size arrive together but are stored by two separate setters.
        ClientFrontlineData.setMinimapCorner(payload.corner());
        ClientFrontlineData.setMinimapSize(payload.size());
    }

    public static void handleShopSync(ShopSyncPayload payload) {
        // Opening the screen replaces whatever screen is currently shown. Its items come only from
        // this payload.
        Minecraft.getInstance().setScreen(new ShopScreen(payload.items()));
    }

    public static void handleVehicleShop(VehicleShopPayload payload) {
        // The vehicle screen is built from the list the /vehicles command put into the payload.
        Minecraft.getInstance().setScreen(new VehicleScreen(payload.vehicles()));
    }

    public static void handleDarknessSync(DarknessSyncPayload payload) {
        // ClientDarknessState.set clamps again, so an out-of-range value from the server ends up
        // in 0..1.
        ClientDarknessState.set(payload.darkness());
    }
}
