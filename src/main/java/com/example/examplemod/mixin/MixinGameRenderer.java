/*
 * Darkens the sky-light part of the lightmap on the client after the game rebuilds it. At the head
 * of renderLevel the mixin records whether the LightTexture is flagged for an update. Right after
 * updateLightTexture it rewrites the 16x16 lightmap image, moving each pixel toward its
 * zero-sky-light colour by the darkness value from ClientDarknessState. It then uploads the
 * texture again.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.access.LightmapAccess;
import com.example.examplemod.client.ClientDarknessState;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * После стандартного пересчёта лайтмапа затемняем в нём небесный свет
 * на клиентское значение darkness, только если лайтмап на этом кадре
 * действительно пересчитывался.
 */
@Mixin(GameRenderer.class)
public class MixinGameRenderer {

    @Shadow private Minecraft minecraft;
    @Shadow private LightTexture lightTexture;
    /**
     * Set by the head hook and read by the after-update hook within the same renderLevel call; it
     * carries the flag across the update call.
     */
    @Unique private boolean frontline_wasDirty;

    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void frontline_onRenderLevelHead(DeltaTracker deltaTracker, CallbackInfo ci) {
        LightmapAccess access = (LightmapAccess) this.lightTexture;
        this.frontline_wasDirty = access.frontline_isDirty();
    }

    @Inject(method = "renderLevel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/LightTexture;updateLightTexture(F)V", shift = At.Shift.AFTER))
    private void frontline_afterLightmapUpdate(DeltaTracker deltaTracker, CallbackInfo ci) {
        // The loop below reads the current pixels and darkens them. Without this check, a frame
        // that did not rebuild the image would darken the already darkened pixels again and
        // compound the effect.
        if (!this.frontline_wasDirty) return;
        float darkness = ClientDarknessState.get();
        // At darkness 0.01 the sky factor is 0.99, so even a 255-step difference between the two
        // colours moves a channel by only about 2.5.
        if (darkness < 0.01F) return;

        LightmapAccess access = (LightmapAccess) this.lightTexture;
        NativeImage pixels = access.frontline_getLightPixels();
        if (pixels == null) return;

        // Column x is the block-light level and row y is the sky-light level. Row 0 of each column
        // is that block level with no sky light, and it serves as the target colour. It is read
        // before the inner loop writes, and at skyLight 0 the pixel equals its own target, so row
        // 0 stays unchanged.
        for (int blockLight = 0; blockLight < 16; blockLight++) {
            int blockLightColor = pixels.getPixelRGBA(blockLight, 0);
            for (int skyLight = 0; skyLight < 16; skyLight++) {
                // The fully lit corner (block 15, sky 15) is always left as the game computed it.
                if (blockLight == 15 && skyLight == 15) continue;
                // With no block light the target is black, so each channel scales down directly:
                // at darkness 0.5 a channel of 200 becomes 100.
                if (blockLight == 0) {
                    pixels.setPixelRGBA(blockLight, skyLight, this.frontline_darkenSkyLight(pixels.getPixelRGBA(blockLight, skyLight), 0, darkness));
                    continue;
                }
                int pixelColor = pixels.getPixelRGBA(blockLight, skyLight);
                int darkenedColor = this.frontline_darkenSkyLight(pixelColor, blockLightColor, darkness);
                pixels.setPixelRGBA(blockLight, skyLight, darkenedColor);
            }
        }

        // The edits only change the CPU-side image; upload pushes them to the GPU texture that
        // rendering samples.
        access.frontline_getLightTexture().upload();
    }

    @Unique
    private int frontline_darkenSkyLight(int pixelRGBA, int blockLightRGBA, float darkness) {
        float skyLightFactor = 1.0F - darkness;
        int r = this.frontline_mixChannel(pixelRGBA, blockLightRGBA, 0, skyLightFactor);
        int g = this.frontline_mixChannel(pixelRGBA, blockLightRGBA, 8, skyLightFactor);
        int b = this.frontline_mixChannel(pixelRGBA, blockLightRGBA, 16, skyLightFactor);
        int a = pixelRGBA >>> 24 & 0xff;
        return a << 24 | b << 16 | g << 8 | r;
    }

    @Unique
    private int frontline_mixChannel(int pixelRGBA, int blockLightRGBA, int shift, float skyLightFactor) {
        // With fullLight 200, blockLight 80 and factor 0.25 the result is round(80 + 120 * 0.25) =
        // 110. For a factor between 0 and 1 the result lies between the two bytes, so it fits back
        // into 8 bits.
        int fullLight = pixelRGBA >>> shift & 0xff;
        int blockLight = blockLightRGBA >>> shift & 0xff;
        return Math.round(blockLight + (fullLight - blockLight) * skyLightFactor);
    }
}
