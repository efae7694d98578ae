// Stand-in for Minecraft's chunk source and its light engine: light spreading is the renderer's business and is not modelled.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerChunkCache {
    public ServerChunkCache getLightEngine() {
        return this;
    }

    public void checkBlock(BlockPos pos) {
    }
}
