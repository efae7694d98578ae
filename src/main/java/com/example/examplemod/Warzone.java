package com.example.examplemod;

import net.minecraft.core.BlockPos;

/**
 * The rectangle of the match, given by two opposite corners in any order.
 */
public record Warzone(BlockPos corner1, BlockPos corner2) {
    /**
     * Chunks the rectangle touches, e.g. (0,0)-(31,31) covers chunks 0..1 on both axes: 4.
     */
    public long chunkCount() {
        long chunksX = Math.abs((corner1.getX() >> 4) - (corner2.getX() >> 4)) + 1L;
        long chunksZ = Math.abs((corner1.getZ() >> 4) - (corner2.getZ() >> 4)) + 1L;
        return chunksX * chunksZ;
    }
}
