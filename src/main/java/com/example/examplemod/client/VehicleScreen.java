/*
 * Lists vehicle catalogue entries as buttons, each showing id, price and cooldown in seconds.
 * Unlike the shop, a click sends the vehicle's id rather than an index, so the request does not
 * depend on the list order.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.VehiclePurchasePayload;
import com.example.examplemod.vehicle.VehicleCatalog;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Техника команды: кнопка на каждую (id, цена, перезарядка); нажатие вызывает её.
 */
public class VehicleScreen extends Screen {
    private final List<VehicleCatalog.VehicleEntry> vehicles;

    public VehicleScreen(List<VehicleCatalog.VehicleEntry> vehicles) {
        super(Component.literal("Техника"));
        this.vehicles = vehicles;
    }

    @Override
    protected void init() {
        for (int i = 0; i < vehicles.size(); i++) {
            VehicleCatalog.VehicleEntry entry = vehicles.get(i);
            // Same layout as the shop: 200-pixel buttons, centred, 24 pixels apart from y 40;
            // there is no balance line on this screen.
            addRenderableWidget(Button.builder(
                            Component.literal(entry.id() + " — " + entry.price() + " монет, перезарядка "
                                    + entry.cooldownSeconds() + " сек."),
                            button -> PacketDistributor.sendToServer(new VehiclePurchasePayload(entry.id())))
                    .bounds(width / 2 - 100, 40 + i * 24, 200, 20)
                    .build());
        }
    }
}
