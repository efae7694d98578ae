// Stand-in for Minecraft's BlockState: a block and, for a light, its level.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, int level) {
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * Any property gives the level here, even where absent; Minecraft throws.
     */
    public int getValue(IntegerProperty property) {
        return level;
    }

    public BlockState setValue(IntegerProperty property, int value) {
        return new BlockState(block, value);
    }

    @Override
    public String toString() {
        return block == Blocks.LIGHT ? "light[level=" + level + "]" : block.toString();
    }
}
