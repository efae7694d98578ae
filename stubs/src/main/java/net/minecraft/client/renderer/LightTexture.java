// Stand-in for Minecraft's LightTexture, the target of MixinLightTexture: the 16 x 16 lightmap, rebuilt when marked dirty.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.DynamicTexture;

public class LightTexture {
    private final NativeImage lightPixels = new NativeImage(16, 16);
    private final DynamicTexture lightTexture = new DynamicTexture(lightPixels);
    private boolean updateLightTexture = true;

    public void updateLightTexture(float partialTicks) {
        if (!updateLightTexture) return;
        updateLightTexture = false;
        lightTexture.upload();
    }
}
