/*
 * Places a short-lived full-brightness light block near a gun muzzle and removes it after
 * FLASH_LIFETIME_TICKS. spawnMuzzleFlash finds a free position, places or reuses a light there and
 * records the tick in pendingRemoval. After each server tick, onServerTick turns the lights of
 * sufficiently old entries into air and drops those entries. A light block counts as reusable only
 * when its position is already in pendingRemoval.
 */
package com.example.examplemod.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "frontline")
public class MuzzleFlashLightHandler {

    /**
     * An entry is removed on the first tick where its age exceeds 2. A flash spawned during tick T
     * therefore lasts through tick T+2 and is cleared after tick T+3.
     */
    private static final int FLASH_LIFETIME_TICKS = 2;

    private record ManagedFlash(ResourceKey<Level> dimension, BlockPos pos) {}

    private static final Map<ManagedFlash, Long> pendingRemoval = new HashMap<>();

    public static void spawnMuzzleFlash(ServerLevel level, Vec3 muzzlePos, Vec3 look) {
        BlockPos pos = findAirNear(level, muzzlePos);
        // If no free position is found within five blocks, there is no flash.
        if (pos == null) return;

        long now = level.getServer().getTickCount();

        // A flash light already at pos is kept at its current level and its removal is put off.
        if (!level.getBlockState(pos).is(Blocks.LIGHT)) {
            level.setBlock(pos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), 3);
        }

        // put overwrites the earlier tick, so repeated shots at the same spot extend the flash.
        pendingRemoval.put(new ManagedFlash(level.dimension(), pos.immutable()), now);
    }

    // Searches upward from the target for a free block: air or a flash light of an earlier shot
    private static BlockPos findAirNear(ServerLevel level, Vec3 target) {
        BlockPos pos = BlockPos.containing(target);
        // Checks at most five positions, the target and the four above it. An unloaded position
        // ends the search with null.
        for (int i = 0; i < 5; i++) {
            if (!level.isLoaded(pos)) return null;
            BlockState state = level.getBlockState(pos);
            // && binds tighter than ||, so air always qualifies, while a light block qualifies
            // only when it is tracked in pendingRemoval.
            if (state.isAir() || state.is(Blocks.LIGHT)
                    && pendingRemoval.containsKey(new ManagedFlash(level.dimension(), pos))) return pos;
            pos = pos.above();
        }
        return null;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        long now = server.getTickCount();

        Iterator<Map.Entry<ManagedFlash, Long>> it = pendingRemoval.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ManagedFlash, Long> entry = it.next();
            if (now - entry.getValue() <= FLASH_LIFETIME_TICKS) continue;

            ServerLevel level = server.getLevel(entry.getKey().dimension());
            if (level != null) {
                BlockPos pos = entry.getKey().pos();
                // Only a light block is cleared, so a different block placed there since is kept.
                // The entry is dropped either way, even when the dimension is not loaded.
                if (level.getBlockState(pos).is(Blocks.LIGHT)) {
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
            }
            it.remove();
        }
    }
}
