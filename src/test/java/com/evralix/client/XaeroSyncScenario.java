package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evralix.JsonStore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Import and export with Xaero's Minimap as a player does them; its subclasses start the game
 * with Xaero's Minimap live and without it, so the same waypoints.txt files are read and written
 * through its session or directly.
 */
abstract class XaeroSyncScenario {
    private static final String XAERO = "XaeroWaypoints/Singleplayer_Home/";
    private static final String OVERWORLD = XAERO + "minecraft%overworld/waypoints.txt";
    private static final String NETHER = XAERO + "minecraft%the_nether/waypoints.txt";
    /**
     * ~ stands for no height; the import stores y 64, as asserted below.
     */
    private static final String MINE = "waypoint:Mine:M:100:~:-40:12:false:0:gui.xaero_default\n";
    private static final String OWN = "waypoint:Own:O:5:60:5:3:false:0:gui.xaero_default\n";
    private static final String BASE = "waypoint:Base:B:16:70:24:0:false:0:gui.xaero_default\n";

    @TempDir
    Path dir;

    abstract boolean live();

    private Minecraft start() throws Exception {
        Minecraft client = TestGame.start(dir, live() ? new String[]{"--world", "Home"} : new String[]{"--world", "Home", "--noXaero"});
        // Guards the setup: each subclass really runs with or without Xaero's Minimap.
        assertEquals(live(), XaeroBridge.isAvailable());
        return client;
    }

    private String xaero(String file) {
        return JsonStore.read(dir.resolve(file));
    }

    @Test
    void importsAndExportsLinkedWaypointsOnly() throws Exception {
        TestGame.write(dir.resolve(OVERWORLD), MINE);
        TestGame.write(dir.resolve("config/evralix/waypoints_sp_Home.json"),
                "[{\"name\":\"Base\",\"x\":16,\"y\":70,\"z\":24,\"color\":-16777216,\"shared\":true}]");
        Minecraft client = start();

        // Base was never linked: it stays although Xaero lacks it.
        assertEquals("Xaero's Minimap: added 1, removed 0", TestGame.click(client, "Import from Xaero"));
        Waypoint mine = WaypointRenderer.waypoints.get(1);
        assertEquals(0xFFFF0000, mine.getColor());
        assertEquals(new BlockPos(100, 64, -40), mine.getPos());
        // Mine is now linked, and Base is added to the Overworld and, being shared, to the Nether:
        // two added.
        assertEquals("Xaero's Minimap: added 2, removed 0", TestGame.click(client, "Export to Xaero"));
        assertEquals(MINE + BASE, xaero(OVERWORLD));
        // In the Nether copy x and z are divided by 8, so 16 and 24 give 2 and 3; y stays 70.
        assertEquals("waypoint:Base:B:2:70:3:0:false:0:gui.xaero_default\n", xaero(NETHER));

        // The player deletes the linked Mine in Xaero: it leaves the store on the next import.
        TestGame.write(dir.resolve(OVERWORLD), BASE);
        // A fresh start reads the changed file as a new session would.
        client = start();
        assertEquals("Xaero's Minimap: added 0, removed 1", TestGame.click(client, "Import from Xaero"));
        assertEquals(1, WaypointRenderer.waypoints.size());

        // The player's own waypoint in Xaero survives an export that removes the linked Base.
        TestGame.write(dir.resolve(OVERWORLD), BASE + OWN);
        client = start();
        // With the store empty, the export removes every linked waypoint: Base in both dimensions,
        // so removed 2.
        WaypointRenderer.waypoints.clear();
        assertEquals("Xaero's Minimap: added 0, removed 2", TestGame.click(client, "Export to Xaero"));
        assertEquals(OWN, xaero(OVERWORLD));
        // The Nether file is left empty, not deleted.
        assertEquals("", xaero(NETHER));
    }
}
