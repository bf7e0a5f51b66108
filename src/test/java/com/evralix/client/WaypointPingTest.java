/*
 * Traces the ping target as the settings change: without a world it is BlockPos.ZERO, an open ray
 * ends at its reach, and a block on the ray moves the target to the block just before it.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

class WaypointPingTest {

    @Test
    void targetsTheFaceHitOrTheRaysEnd(@TempDir Path dir) {
        Minecraft client = new Minecraft(dir.toFile());
        assertEquals(BlockPos.ZERO, WaypointPing.target(client));

        // The player stands at 0.5, 64, 0.5 and looks south, with the eyes in block y 65.
        client.join("Ping", null);
        // Reach follows the render distance here, so the ray ends 192 blocks south.
        assertEquals(new BlockPos(0, 65, 192), WaypointPing.target(client));
        ModConfig.Ping ping = ModConfig.get().ping;
        ping.followRenderDistance = false;
        ping.maxDistance = 64;
        // With a fixed reach of 64 the ray ends at z 64.
        assertEquals(new BlockPos(0, 65, 64), WaypointPing.target(client));

        client.level.setBlock(new BlockPos(0, 65, 3), true);
        client.level.setBlock(new BlockPos(0, 65, 5), false);
        // The block at z 3 is passed over while fluids do not stop the ray, so it stops before z
        // 5; with hitFluids on it stops before z 3, which is what the true flag marked.
        assertEquals(new BlockPos(0, 65, 4), WaypointPing.target(client));
        ping.hitFluids = true;
        assertEquals(new BlockPos(0, 65, 2), WaypointPing.target(client));
    }
}
