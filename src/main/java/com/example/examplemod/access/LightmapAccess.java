/*
 * Declares accessors with frontline_-prefixed names for a lightmap's dirty flag, its pixel image
 * and its dynamic texture.
 */
package com.example.examplemod.access;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.DynamicTexture;

public interface LightmapAccess {
    boolean frontline_isDirty();

    NativeImage frontline_getLightPixels();

    DynamicTexture frontline_getLightTexture();
}
