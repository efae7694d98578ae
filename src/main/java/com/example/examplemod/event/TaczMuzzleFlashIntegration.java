/*
 * On each server-side gun fire event, places a muzzle flash light one block ahead of the shooter's
 * eyes along the look direction.
 */
package com.example.examplemod.event;

import com.tacz.guns.api.event.common.GunFireEvent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "frontline")
public class TaczMuzzleFlashIntegration {

    private static final double MUZZLE_FORWARD_OFFSET = 1.0;

    @SubscribeEvent
    public static void onGunFire(GunFireEvent event) {
        // Client-side fire events are ignored, because light blocks are placed only in a
        // ServerLevel.
        if (event.getLogicalSide() != LogicalSide.SERVER) return;

        LivingEntity shooter = event.getShooter();
        if (!(shooter.level() instanceof ServerLevel serverLevel)) return;

        Vec3 eye = shooter.getEyePosition();
        Vec3 look = shooter.getLookAngle();
        // getLookAngle is a unit vector, so the offset of 1.0 lands one block ahead. Looking
        // straight up from an eye height of 65.62, for example, gives y 66.62.
        Vec3 muzzlePos = eye.add(look.scale(MUZZLE_FORWARD_OFFSET));

        MuzzleFlashLightHandler.spawnMuzzleFlash(serverLevel, muzzlePos, look);
    }
}
