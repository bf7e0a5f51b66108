/*
 * Drives the import screen inside a started game: merging another world's file twice first adds
 * and then skips, the merged list survives a restart, and the list of other worlds scrolls one row
 * at a time under a fixed Back button.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

class ImportWorldScreenTest {

    /**
     * No dimension is written, so each of these waypoints counts as the Overworld when they are
     * compared.
     */
    private static String waypoint(String name, int x) {
        return "{\"name\":\"" + name + "\",\"x\":" + x + ",\"y\":64,\"z\":0,\"color\":-65536,\"shared\":false}";
    }

    @Test
    void mergesAnotherWorldOnceAndKeepsItAfterARestart(@TempDir Path dir) throws Exception {
        Path config = dir.resolve("config/evralix");
        TestGame.write(config.resolve("waypoints_sp_Home.json"), "[" + waypoint("Base", 1) + "]");
        TestGame.write(config.resolve("waypoints_sp_Old World.json"), "[" + waypoint("Base", 1) + "," + waypoint("Farm", 2) + "]");
        // This file lacks the waypoints_ prefix, so it is not offered as a world.
        TestGame.write(config.resolve("xaero_links_sp_Old World.json"), "{\"linked\":[]}");

        Minecraft client = TestGame.start(dir, "--world", "Home");
        TestGame.click(client, "Import waypoints");
        // Home is the current world and is left out; the count 2 is the number of waypoints in the
        // Old World file.
        assertEquals(List.of("Back", "Old World (2 waypoints)"), TestGame.buttons(client));
        // Base has the same name, position and dimension as the one already there, so it is
        // skipped and only Farm is added.
        assertEquals("Added 1, skipped 1", TestGame.click(client, "Old World"));
        // After the first merge both are present, so nothing more is added.
        assertEquals("Added 0, skipped 2", TestGame.click(client, "Old World"));
        TestGame.click(client, "Back");
        assertInstanceOf(ModConfigScreen.class, client.screen);

        // Clearing the list and starting again reloads it from the file, which shows that the
        // merge was saved.
        WaypointRenderer.waypoints.clear();
        TestGame.start(dir, "--world", "Home");
        assertEquals(List.of("Base", "Farm"), WaypointRenderer.waypoints.stream().map(Waypoint::getName).toList());
    }

    @Test
    void scrollsOneRowAtATimeWithinTheList(@TempDir Path dir) throws Exception {
        Minecraft client = TestGame.start(dir, "--world", "Home");
        TestGame.click(client, "Import waypoints");
        GuiGraphicsExtractor extractor = new GuiGraphicsExtractor();
        client.screen.extractRenderState(extractor, 0, 0, 1.0f);
        // With no other world files, the panel shows its empty text instead of rows.
        assertTrue(extractor.texts.contains("No other world has waypoints"));

        // These files are written while the screen is open, so Back and a new Import are needed to
        // list them.
        for (int i = 1; i <= 7; i++) TestGame.write(dir.resolve("config/evralix/waypoints_sp_W" + i + ".json"), "[]");
        TestGame.click(client, "Back");
        TestGame.click(client, "Import waypoints");
        // Back and six rows: one of the seven worlds does not fit.
        assertEquals(7, TestGame.buttons(client).size());
        // Scrolling down one step moves the window from W1 to W2, and a second step returns false
        // because W7 is already the last row.
        assertTrue(client.screen.mouseScrolled(0, 0, 0, -1));
        assertEquals(List.of("Back", "W2 (0 waypoints)", "W3 (0 waypoints)", "W4 (0 waypoints)",
                "W5 (0 waypoints)", "W6 (0 waypoints)", "W7 (0 waypoints)"), TestGame.buttons(client));
        assertEquals(false, client.screen.mouseScrolled(0, 0, 0, -1));
        assertTrue(client.screen.mouseScrolled(0, 0, 0, 1));
        // Scrolling up brings W1 back as the first row under Back.
        assertEquals("W1 (0 waypoints)", TestGame.buttons(client).get(1));

        TestGame.click(client, "Back");
        TestGame.click(client, "Done");
        assertNull(client.screen);
    }
}
