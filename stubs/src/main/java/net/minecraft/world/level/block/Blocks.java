// Stand-in for Minecraft's Blocks: the three this world has.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block LIGHT = new LightBlock();

    private Blocks() {
    }
}
