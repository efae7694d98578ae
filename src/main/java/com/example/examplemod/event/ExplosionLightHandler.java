/*
 * Lights up a sphere around each server-side explosion with temporary light blocks that hold full
 * brightness and then fade out. The detonate handler only queues a burst. On the next server tick,
 * onServerTick places the queued spheres through burst and then ages every tracked light in
 * managed: it stays at 15 for HOLD_TICKS, dims on a quadratic curve over FADE_TICKS, and is then
 * replaced by air. The managed map, keyed by dimension and position with the tick of placement, is
 * what marks a light block as placed by this handler.
 */
package com.example.examplemod.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "frontline")
public class ExplosionLightHandler {

    /**
     * Radius in blocks, compared against squared distance from the center.
     */
    private static final int BURST_RADIUS = 5;
    /**
     * Together with FADE_TICKS this gives a lifetime of 10 ticks from placement or the last
     * refresh.
     */
    private static final int HOLD_TICKS = 2;
    private static final int FADE_TICKS = 8;

    private record ManagedLight(ResourceKey<Level> dimension, BlockPos pos) {}
    private record PendingBurst(ResourceKey<Level> dimension, BlockPos center) {}

    /**
     * Maps each light to the tick it was last placed or refreshed. Only burst and onServerTick
     * read or change it.
     */
    private static final Map<ManagedLight, Long> managed = new HashMap<>();
    // Bursts are queued here and placed on the next server tick
    private static final List<PendingBurst> pending = new ArrayList<>();

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Explosion explosion = event.getExplosion();
        Vec3 center = explosion.center();
        BlockPos centerPos = BlockPos.containing(center);
        System.out.println("[DEBUG] queued burst at " + centerPos);
        // Adding happens under the same lock that the tick handler holds while it copies and
        // clears the queue.
        synchronized (pending) {
            pending.add(new PendingBurst(level.dimension(), centerPos));
        }
    }

    private static void burst(ServerLevel level, BlockPos center, long now) {
        int r = BURST_RADIUS;
        int placed = 0;
        int skippedNotLoaded = 0;
        int skippedSolid = 0;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Keeps only points inside the sphere. With r 5, offset (3,4,0) gives 25 and
                    // is kept, while (3,4,1) gives 26 and is skipped.
                    if (dx * dx + dy * dy + dz * dz > r * r) continue;

                    BlockPos pos = center.offset(dx, dy, dz);

                    // Positions outside loaded chunks are counted and skipped before any block
                    // state is read.
                    if (!level.isLoaded(pos)) {
                        skippedNotLoaded++;
                        continue;
                    }

                    BlockState state = level.getBlockState(pos);
                    // The key uses an immutable copy of the position, so its hash stays stable
                    // inside managed.
                    ManagedLight light = new ManagedLight(level.dimension(), pos.immutable());
                    // Only air or lights of an earlier burst are used. Any other block, a light
                    // that no burst placed included, is left untouched.
                    if (!state.isAir() && !(state.is(Blocks.LIGHT) && managed.containsKey(light))) {
                        skippedSolid++;
                        continue;
                    }

                    // Writes only when the block is not already a level-15 light. A refreshed
                    // light then keeps its state and no lighting recheck is queued for it.
                    if (!state.is(Blocks.LIGHT) || state.getValue(LightBlock.LEVEL) != 15) {
                        level.setBlock(pos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), 3);
                        // Queues a lighting update for the changed position.
                        level.getChunkSource().getLightEngine().checkBlock(pos);
                    }

                    // Every eligible position is tracked; a light of an earlier burst restarts its
                    // timer.
                    managed.put(light, now);
                    placed++;
                }
            }
        }

        System.out.println("[DEBUG] burst placed="
                + placed
                + " skippedNotLoaded="
                + skippedNotLoaded
                + " skippedSolid="
                + skippedSolid
                + " managedSize="
                + managed.size());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        long now = server.getTickCount();

        // Copying and clearing inside the lock lets detonate events keep adding bursts while the
        // copy is processed outside it.
        if (!pending.isEmpty()) {
            List<PendingBurst> toProcess;
            synchronized (pending) {
                toProcess = new ArrayList<>(pending);
                pending.clear();
            }
            for (PendingBurst pb : toProcess) {
                ServerLevel lvl = server.getLevel(pb.dimension());
                // A burst whose dimension has no loaded level is dropped.
                if (lvl != null) burst(lvl, pb.center(), now);
            }
        }

        Iterator<Map.Entry<ManagedLight, Long>> it = managed.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ManagedLight, Long> entry = it.next();
            // Age counts ticks since placement or the last refresh. A light placed by a burst
            // earlier in this same tick has age 0.
            long age = now - entry.getValue();
            long totalLife = HOLD_TICKS + FADE_TICKS;
            ServerLevel level = server.getLevel(entry.getKey().dimension());
            BlockPos pos = entry.getKey().pos();

            if (level != null && age < totalLife) {
                BlockState state = level.getBlockState(pos);
                // If the light was replaced by something else, the entry is dropped without
                // touching the block.
                if (!state.is(Blocks.LIGHT)) {
                    it.remove();
                    continue;
                }
                int newLevel;

                if (age < HOLD_TICKS) {
                    newLevel = 15;
                } else {
                    // Quadratic fade from full brightness over FADE_TICKS
                    long fadeAge = age - HOLD_TICKS;
                    double t = (double) fadeAge / FADE_TICKS;
                    // Example: age 2 gives t 0 and level 15. Age 6 gives t 0.5 and round(11.25) =
                    // 11. Age 9 gives t 0.875 and round(3.52) = 4. At age 10 the entry reaches
                    // totalLife and falls into the removal branch.
                    newLevel = (int) Math.round(15.0 * (1.0 - t * t));
                }

                newLevel = Math.max(0, Math.min(15, newLevel));
                int current = state.getValue(LightBlock.LEVEL);
                // The block is written only when the level changes, so the held ticks cause no
                // block updates.
                if (current != newLevel) {
                    if (newLevel <= 0) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                        it.remove();
                        continue;
                    } else {
                        level.setBlock(pos, state.setValue(LightBlock.LEVEL, newLevel), 3);
                    }
                }
            } else {
                // Expired entries and entries whose dimension is not loaded are removed. The block
                // becomes air only if it is still a light.
                if (level != null && level.getBlockState(pos).is(Blocks.LIGHT)) {
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
                it.remove();
            }
        }
    }
}
