package com.evralix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared targeting math for "where are you looking": a ray from the camera along its view
 * direction that stops at the first block.
 */
public final class WaypointPing {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private WaypointPing() {}

    /**
     * Casts the ping ray from the camera entity and returns the targeted position, or
     * {@link BlockPos#ZERO} when there's no camera or no level.
     *
     * <p>A ray that hits a block returns the position next to the hit face. A ray that
     * reaches its maximum distance without a hit returns the position at its end.
     */
    public static BlockPos target(Minecraft client) {
        Entity camera = client.getCameraEntity();
        if (camera == null || client.level == null) {
            // Without a camera or a level there is nothing to aim from, so the result is
            // BlockPos.ZERO.
            return BlockPos.ZERO;
        }

        ModConfig.Ping cfg = ModConfig.get().ping;
        // Either the render distance in blocks or the configured cap.
        double maxDistance;
        if (cfg.followRenderDistance) {
            // A render distance of 12 chunks gives 12*16 = 192 blocks.
            maxDistance = client.options.getEffectiveRenderDistance() * 16.0;
        } else {
            maxDistance = cfg.maxDistance;
        }
        // The partial tick is fixed at 1, so the eye position and view vector are taken at the
        // current tick.
        Vec3 eye = camera.getEyePosition(1.0f);
        Vec3 end = eye.add(camera.getViewVector(1.0f).scale(maxDistance));
        // VISUAL shapes are used for the hit. Fluids are hit only when hitFluids is on.
        BlockHitResult hit = client.level.clip(new ClipContext(
                eye, end, ClipContext.Block.VISUAL,
                cfg.hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE,
                camera));
        if (hit.getType() != HitResult.Type.BLOCK) {
            // Missed -> the position at the end of the ray.
            return hit.getBlockPos();
        }
        // Hit a block -> one step along the hit face, where a block placed on that face would go.
        return hit.getBlockPos().relative(hit.getDirection());
    }
}
