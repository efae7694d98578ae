// Stand-in for Minecraft's Items: air, the 16 banners and a few items to stock a shop with.
package net.minecraft.world.item;

/**
 * Only these items exist here, so Item.byId gives AIR for any other id, while Minecraft registers
 * every vanilla item.
 */
public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item DIAMOND = new Item("diamond");
    public static final Item BREAD = new Item("bread");
    public static final Item WHITE_BANNER = new Item("white_banner");
    public static final Item ORANGE_BANNER = new Item("orange_banner");
    public static final Item MAGENTA_BANNER = new Item("magenta_banner");
    public static final Item LIGHT_BLUE_BANNER = new Item("light_blue_banner");
    public static final Item YELLOW_BANNER = new Item("yellow_banner");
    public static final Item LIME_BANNER = new Item("lime_banner");
    public static final Item PINK_BANNER = new Item("pink_banner");
    public static final Item GRAY_BANNER = new Item("gray_banner");
    public static final Item LIGHT_GRAY_BANNER = new Item("light_gray_banner");
    public static final Item CYAN_BANNER = new Item("cyan_banner");
    public static final Item PURPLE_BANNER = new Item("purple_banner");
    public static final Item BLUE_BANNER = new Item("blue_banner");
    public static final Item BROWN_BANNER = new Item("brown_banner");
    public static final Item GREEN_BANNER = new Item("green_banner");
    public static final Item RED_BANNER = new Item("red_banner");
    public static final Item BLACK_BANNER = new Item("black_banner");

    private Items() {
    }
}
