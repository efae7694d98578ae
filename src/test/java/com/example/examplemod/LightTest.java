/*
 * Checks the mod's dynamic light. An explosion posted on the event bus fills the air of a sphere
 * around it with light blocks one tick later, and those lights dim and then clear. A server-side
 * gunshot lights a block ahead of the shooter for two ticks. Each test starts from a fresh
 * HostTest world, reads blocks back as state strings through block, and advances time with tick.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tacz.guns.api.event.common.GunFireEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import org.junit.jupiter.api.Test;

class LightTest extends HostTest {

    /**
     * Gives the state's string, such as "light[level=15]", so one assertion checks both the block
     * and its level.
     */
    private String block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).toString();
    }

    private void explode(double x, double y, double z) {
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, new Explosion(new Vec3(x, y, z))));
    }

    @Test
    void anExplosionLightsTheAirOfItsSphereThenFadesAway() {
        // This level-7 light sits two blocks above the blast, inside the sphere. The final check
        // shows the cleanup leaves it at 7 instead of removing it.
        level.setBlock(new BlockPos(0, 66, 0), Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 7), 3);
        explode(0.5, 64.5, 0.5);
        // The detonation itself changes nothing; the lights appear on the next tick.
        assertEquals("air", block(0, 64, 0));
        tick(1);
        assertEquals("light[level=15]", block(0, 64, 0));
        // Distance is measured from the blast at 0.5,64.5,0.5 to block centres. (5,64,0) is
        // exactly 5 away and lit, while (4,68,0) at about 5.66 and (6,64,0) at 6 stay air.
        assertEquals("light[level=15]", block(5, 64, 0));
        assertEquals("light[level=15]", block(0, 69, 0));
        assertEquals("air", block(4, 68, 0));
        assertEquals("air", block(6, 64, 0));
        // Solid blocks in the sphere, like this stone floor, are not replaced.
        assertEquals("stone", block(0, 63, 0));
        // Stone put into a lit cell mid-fade must survive the cleanup, as checked after the lights
        // go.
        level.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        tick(4);
        // Counting ticks since the blast, 5 gives level 14, 10 gives level 4 and 11 clears the
        // light.
        assertEquals("light[level=14]", block(0, 64, 0));
        tick(5);
        assertEquals("light[level=4]", block(0, 64, 0));
        tick(1);
        assertEquals("air", block(0, 64, 0));
        assertEquals("air", block(5, 64, 0));
        assertEquals("stone", block(1, 64, 0));
        assertEquals("light[level=7]", block(0, 66, 0));

        // Near the top of the world the sphere is cut off: y 319 is lit while y 320 stays air.
        explode(0.5, 318.5, 0.5);
        tick(1);
        assertEquals("light[level=15]", block(0, 319, 0));
        assertEquals("air", block(0, 320, 0));
    }

    @Test
    void aGunshotLightsTheFirstFreeBlockAheadForTwoTicks() {
        // With stone at (0,65,1), the light is expected one block higher at (0,66,1), and the
        // stone stays.
        level.setBlock(new BlockPos(0, 65, 1), Blocks.STONE.defaultBlockState(), 3);
        // A client-side fire event places nothing; only the server-side one lights the block.
        NeoForge.EVENT_BUS.post(new GunFireEvent(admin, LogicalSide.CLIENT));
        assertEquals("air", block(0, 66, 1));
        NeoForge.EVENT_BUS.post(new GunFireEvent(admin, LogicalSide.SERVER));
        assertEquals("light[level=15]", block(0, 66, 1));
        // Still lit after two ticks, gone on the third.
        tick(2);
        assertEquals("light[level=15]", block(0, 66, 1));
        tick(1);
        assertEquals("air", block(0, 66, 1));
        assertEquals("stone", block(0, 65, 1));
    }
}
