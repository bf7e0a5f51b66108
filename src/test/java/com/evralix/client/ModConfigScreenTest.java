/*
 * Clicks each kind of setting on the settings screen and checks what config.json holds after Done.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evralix.JsonStore;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;

class ModConfigScreenTest {

    @Test
    void savesTheChangedSettingsAndTurnsTheSyncOff(@TempDir Path dir) {
        Minecraft client = new Minecraft(dir.toFile());
        client.join("Home", null);
        // With null as the parent, Done leaves no screen open.
        client.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(null));

        TestGame.click(client, "stops at fluids: OFF");
        // Each click rebuilds the screen, so the label shows the new value: 256 goes to 512 and
        // then 1024, and the next click wraps to 64.
        TestGame.click(client, "maximum distance: 256");
        TestGame.click(client, "maximum distance: 512");
        TestGame.click(client, "maximum distance: 1024");
        TestGame.click(client, "integration: ON");
        // With the integration off, import and export only show the off message and create no
        // XaeroWaypoints folder.
        assertEquals("The Xaero's Minimap integration is off", TestGame.click(client, "Import from Xaero"));
        assertEquals("The Xaero's Minimap integration is off", TestGame.click(client, "Export to Xaero"));
        assertFalse(Files.exists(dir.resolve("XaeroWaypoints")));
        TestGame.click(client, "Done");
        assertNull(client.screen);

        ModConfig saved = new Gson().fromJson(JsonStore.read(dir.resolve("config/evralix/config.json")), ModConfig.class);
        assertEquals(true, saved.ping.hitFluids);
        assertEquals(64, saved.ping.maxDistance);
        assertEquals(false, saved.xaeroIntegration.enabled);
        // The setting that was never clicked keeps its default.
        assertEquals(true, saved.ping.followRenderDistance);
    }
}
