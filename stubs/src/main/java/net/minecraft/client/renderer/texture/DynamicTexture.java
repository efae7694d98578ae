// Stand-in for Minecraft's DynamicTexture: uploading to the GPU is the renderer's and is not modelled.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    public DynamicTexture(NativeImage pixels) {
    }

    public void upload() {
    }
}
