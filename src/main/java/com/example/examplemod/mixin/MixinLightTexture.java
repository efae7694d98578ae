/*
 * Makes LightTexture implement LightmapAccess by shadowing its private pixel image, GPU texture
 * and update flag, and returning them as they are. Other mixins reach these through a cast.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.access.LightmapAccess;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(LightTexture.class)
public abstract class MixinLightTexture implements LightmapAccess {
    @Shadow @Final private NativeImage lightPixels;
    @Shadow @Final private DynamicTexture lightTexture;
    @Shadow private boolean updateLightTexture;

    @Override
    public boolean frontline_isDirty() {
        // Returns the live flag, so the answer depends on when in the frame it is asked;
        // MixinGameRenderer asks before the lightmap update runs.
        return this.updateLightTexture;
    }

    @Override
    public NativeImage frontline_getLightPixels() {
        return this.lightPixels;
    }

    @Override
    public DynamicTexture frontline_getLightTexture() {
        return this.lightTexture;
    }
}
