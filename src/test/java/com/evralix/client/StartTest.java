/*
 * Starts the game from launcher arguments and checks that the mod is loaded, that EvraLix is its
 * main entrypoint, that the joined world's waypoints were read and that the settings screen is
 * open.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evralix.EvraLix;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

class StartTest {

    @Test
    void fabricModJsonStartsTheMod(@TempDir Path dir) throws Exception {
        // Only a name and a position are given; Gson leaves the other fields at zero, null or
        // false.
        TestGame.write(dir.resolve("config/evralix/waypoints_sp_Home.json"), "[{\"name\":\"Base\",\"x\":1,\"y\":2,\"z\":3}]");
        Minecraft client = TestGame.start(dir, "--world", "Home");

        assertTrue(FabricLoader.getInstance().isModLoaded(EvraLix.MOD_ID));
        assertInstanceOf(EvraLix.class, FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).get(0));
        // The client entrypoint loaded the joined world's waypoints.
        assertEquals("Base", WaypointRenderer.waypoints.get(0).getName());
        assertInstanceOf(ModConfigScreen.class, client.screen);
    }
}
