// Stand-in for the gun mod's GunFireEvent: a shooter fired, on one logical side.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;

public class GunFireEvent extends Event {
    private final LivingEntity shooter;
    private final LogicalSide logicalSide;

    public GunFireEvent(LivingEntity shooter, LogicalSide logicalSide) {
        this.shooter = shooter;
        this.logicalSide = logicalSide;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }
}
