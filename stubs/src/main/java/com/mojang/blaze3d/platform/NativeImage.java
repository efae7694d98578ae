// Stand-in for Minecraft's NativeImage: RGBA pixels in an array.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public int getPixelRGBA(int x, int y) {
        // No bounds check here: an x past the width reads the next row, where Minecraft's
        // NativeImage throws IllegalArgumentException.
        return pixels[y * width + x];
    }

    public void setPixelRGBA(int x, int y, int color) {
        pixels[y * width + x] = color;
    }
}
