// Stand-in for the game's entity: a position with a player's eye height, a yaw and a pitch.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final double EYE_HEIGHT = 1.62;

    private final double x;
    private final double y;
    private final double z;
    /** Degrees; 0 looks south (+z), 90 west (-x). */
    private final float yRot;
    /** Degrees; positive looks down. */
    private final float xRot;

    public Entity(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getY() {
        return y;
    }

    /**
     * Ignores partialTick and pose; Minecraft interpolates between ticks and lowers the eyes when
     * crouching.
     */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(x, y + EYE_HEIGHT, z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
