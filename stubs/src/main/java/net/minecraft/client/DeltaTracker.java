// Stand-in for Minecraft's DeltaTracker, which the renderer hands a frame.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
