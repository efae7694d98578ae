// Stand-in for Minecraft's Font: text is recorded, not rasterised.
package net.minecraft.client.gui;

public class Font {
}
