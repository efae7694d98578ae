// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, 15);
    }

    /**
     * Bare name here; Minecraft prints Block{id}.
     */
    @Override
    public String toString() {
        return name;
    }
}
