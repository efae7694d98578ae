/*
 * Picks the vanilla dye closest to a packed 0xRRGGBB colour, testing each dye's texture colour in
 * declaration order.
 */
package com.example.examplemod;

import net.minecraft.world.item.DyeColor;

public final class BannerColorMapping {
    private BannerColorMapping() {
    }

    /**
     * The dye whose colour is nearest to {@code rgb} by squared RGB distance.
     */
    public static DyeColor nearestDyeColor(int rgb) {
        DyeColor nearest = DyeColor.WHITE;
        long best = Long.MAX_VALUE;
        for (DyeColor dye : DyeColor.values()) {
            int color = dye.getTextureDiffuseColor();
            // Each channel is shifted down and masked to 0..255, so any alpha byte is ignored;
            // 0xFF3333 gives 255, 51, 51.
            long dr = (rgb >> 16 & 0xFF) - (color >> 16 & 0xFF);
            long dg = (rgb >> 8 & 0xFF) - (color >> 8 & 0xFF);
            long db = (rgb & 0xFF) - (color & 0xFF);
            long distance = dr * dr + dg * dg + db * db;
            // Strict less-than keeps the earlier dye on a tie; the match-start test expects 00FF00
            // to map to lime.
            if (distance < best) {
                best = distance;
                nearest = dye;
            }
        }
        return nearest;
    }
}
