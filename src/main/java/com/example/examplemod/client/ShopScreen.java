/*
 * Builds one button per shop entry in list order and draws the cached coin balance above them. A
 * click sends only the entry's index, so the list shown must be in the server's order.
 */
package com.example.examplemod.client;

import com.example.examplemod.ShopSavedData;
import com.example.examplemod.network.BuyItemPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Магазин: кнопка на каждый товар (название и цена) и баланс игрока.
 */
public class ShopScreen extends Screen {
    private final List<ShopSavedData.ShopEntry> items;

    public ShopScreen(List<ShopSavedData.ShopEntry> items) {
        super(Component.literal("Магазин"));
        this.items = items;
    }

    @Override
    protected void init() {
        // Rows are 24 pixels apart from y 40, so the third entry (i 2) sits at y 88, 200 wide and
        // centred.
        for (int i = 0; i < items.size(); i++) {
            ShopSavedData.ShopEntry entry = items.get(i);
            // The index is what the server looks the item up by.
            int index = i;
            // index is a fresh copy because the lambda can capture only an effectively final
            // variable, not the loop counter.
            addRenderableWidget(Button.builder(
                            Component.literal(entry.stack().getHoverName().getString() + " x" + entry.stack().getCount()
                                    + " — " + entry.price() + " монет"),
                            button -> PacketDistributor.sendToServer(new BuyItemPayload(index)))
                    .bounds(width / 2 - 100, 40 + i * 24, 200, 20)
                    .build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the text sits over the widgets, at y 24 just above the first
        // row; the value is whatever the last money sync set.
        graphics.drawString(font, "Баланс: " + ClientEconomyData.getMoney() + " монет", width / 2 - 100, 24, 0xFFFF55);
    }
}
