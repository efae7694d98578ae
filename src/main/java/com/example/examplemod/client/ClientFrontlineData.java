/*
 * Keeps the latest frontline tag and minimap area received from the server in static fields for
 * client code to read.
 */
package com.example.examplemod.client;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * What the server last sent this client: the frontline data as saved, and the minimap area.
 */
public final class ClientFrontlineData {
    /**
     * Volatile so a value written on one thread is seen by others; it starts as an empty tag, so
     * data() is not null before the first sync.
     */
    private static volatile CompoundTag data = new CompoundTag();
    /**
     * Null, and the size 0, until the first minimap sync arrives.
     */
    private static volatile BlockPos minimapCorner;
    private static volatile int minimapSize;

    private ClientFrontlineData() {
    }

    public static void load(CompoundTag tag) {
        data = tag;
    }

    public static CompoundTag data() {
        return data;
    }

    public static void setMinimapCorner(BlockPos corner) {
        minimapCorner = corner;
    }

    public static BlockPos minimapCorner() {
        return minimapCorner;
    }

    public static void setMinimapSize(int size) {
        minimapSize = size;
    }

    public static int minimapSize() {
        return minimapSize;
    }
}
