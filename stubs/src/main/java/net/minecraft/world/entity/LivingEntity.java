// Stand-in for Minecraft's LivingEntity: a name, a position and a look direction in a level.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Concrete and standalone here; Minecraft's LivingEntity is abstract and extends Entity.
 */
public class LivingEntity {
    /**
     * Standing height only; Minecraft's eye height changes with pose, such as 1.27 when crouching.
     */
    private static final double EYE_HEIGHT = 1.62;
    private final Level level;
    private final String name;
    private Vec3 position = new Vec3(0.5, 64, 0.5);
    private float yRot;
    private float xRot;

    public LivingEntity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /** The offline-mode UUID of the name. */
    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public Vec3 getEyePosition() {
        return position.add(0, EYE_HEIGHT, 0);
    }

    /** Yaw 0 looks along +Z, 90 along -X; pitch 90 looks straight down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
