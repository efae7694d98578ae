/*
 * After the GUI renders, fills the whole screen with black whose opacity follows the client
 * darkness value.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "frontline", value = Dist.CLIENT)
public final class DarknessOverlayRenderer {
    private DarknessOverlayRenderer() {
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        float darkness = ClientDarknessState.get();
        // At zero darkness no fill is drawn at all.
        if (darkness <= 0.0F) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        // Example: darkness 0.5 gives alpha round(127.5) = 128. Shifted into the top byte this is
        // 0x80000000, and because the colour bits stay zero the fill is half-transparent black.
        int alpha = Math.round(darkness * 255.0F);
        int blackWithAlpha = (alpha << 24);
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), blackWithAlpha);
    }
}
