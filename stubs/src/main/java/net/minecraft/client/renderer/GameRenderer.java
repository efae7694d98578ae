// Stand-in for Minecraft's GameRenderer, the target of MixinGameRenderer: it updates the lightmap while rendering the level.
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Minecraft minecraft;
    private final LightTexture lightTexture = new LightTexture();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        lightTexture.updateLightTexture(deltaTracker.getGameTimeDeltaPartialTick(true));
    }
}
