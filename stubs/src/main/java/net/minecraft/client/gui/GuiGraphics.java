// Stand-in for Minecraft's GuiGraphics: records what is drawn, one line each, so it can be printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int guiWidth() {
        return 320;
    }

    public int guiHeight() {
        return 240;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d -> %d,%d colour %08X", x1, y1, x2, y2, color));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text %d,%d \"%s\"", x, y, text));
    }
}
