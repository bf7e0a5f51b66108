package com.evralix.client;

import com.evralix.EvraLix;
import com.evralix.JsonStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

/**
 * The waypoints of the current world and their files: one
 * config/evralix/waypoints_<worldId>.json per world.
 */
public final class WaypointRenderer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_PREFIX = "waypoints_";
    private static final String FILE_SUFFIX = ".json";

    private WaypointRenderer() {}

    /** The current world's waypoints. */
    public static final List<Waypoint> waypoints = new ArrayList<>();

    public record MergeResult(int added, int skipped) {}

    /**
     * A file-name-safe id of the current world: "sp_" and the singleplayer level name, or "mp_"
     * and the server address; "unknown" without a world.
     */
    public static String getWorldId() {
        Minecraft client = Minecraft.getInstance();
        if (client.getSingleplayerServer() != null) {
            String name = client.getSingleplayerServer().getWorldData() != null
                ? client.getSingleplayerServer().getWorldData().getLevelName() : "world";
            return "sp_" + fileSafe(name);
        }
        if (client.getCurrentServer() != null) return "mp_" + fileSafe(client.getCurrentServer().ip);
        return "unknown";
    }

    private static String fileSafe(String name) {
        // Every character other than letters, digits, space, dot, underscore and hyphen becomes
        // "_"; "My:World" and "My/World" both give "My_World" and so share a file.
        return name.replaceAll("[^A-Za-z0-9 ._-]", "_");
    }

    private static File folder() {
        return new File(Minecraft.getInstance().gameDirectory, "config/evralix");
    }

    private static Path worldFile(String worldId) {
        return new File(folder(), FILE_PREFIX + worldId + FILE_SUFFIX).toPath();
    }

    /** Replaces the waypoints with those of the current world's file. */
    public static void loadFromFile() {
        // Cleared first so an unknown world, or one without a file, starts empty.
        waypoints.clear();
        String worldId = getWorldId();
        if (!worldId.equals("unknown")) {
            waypoints.addAll(loadWaypointsFrom(worldFile(worldId)));
        }
    }

    public static void saveToFile() {
        String worldId = getWorldId();
        // Without a known world the waypoints could land in another world's file.
        if (worldId.equals("unknown")) return;
        try {
            // The whole list is written each time, replacing the file; its former content becomes
            // the backup.
            JsonStore.write(worldFile(worldId), GSON.toJson(waypoints));
        } catch (Exception e) {
            // The waypoints stay in memory, and the next save tries again.
            EvraLix.LOGGER.warn("Failed to save the waypoints of {}", worldId, e);
        }
    }

    /** The waypoint files of every world but the current one, sorted by name. */
    public static List<Path> listOtherWorldFiles() {
        // With no world, current is waypoints_unknown.json, so only that file is left out.
        Path current = worldFile(getWorldId());
        try (Stream<Path> files = Files.list(folder().toPath())) {
            return files.filter(file -> {
                String name = file.getFileName().toString();
                // The xaero_links_ files fail the prefix test, and the .json.bak backups fail the
                // suffix test.
                return name.startsWith(FILE_PREFIX) && name.endsWith(FILE_SUFFIX) && !file.equals(current);
            }).sorted().toList();
        } catch (IOException e) {
            // No folder yet: no other world has waypoints.
            return List.of();
        }
    }

    public static int countWaypointsIn(Path file) {
        return loadWaypointsFrom(file).size();
    }

    /** The world's readable name: the file's name without its prefix, suffix and sp_/mp_. */
    public static String prettyWorldName(Path file) {
        String name = file.getFileName().toString();
        // Example: waypoints_sp_Old World.json gives "Old World". The name must hold the prefix
        // and suffix, as listOtherWorldFiles guarantees; a shorter one throws.
        return name.substring(FILE_PREFIX.length(), name.length() - FILE_SUFFIX.length()).replaceFirst("^(sp|mp)_", "");
    }

    /** The file's waypoints, or an empty list when it cannot be read. */
    public static List<Waypoint> loadWaypointsFrom(Path file) {
        String json = JsonStore.read(file);
        if (json == null) return new ArrayList<>();
        try {
            Waypoint[] read = GSON.fromJson(json, Waypoint[].class);
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // removeIf needs to remove; a file holding only null gives an empty list.
            List<Waypoint> result = new ArrayList<>(read == null ? List.of() : Arrays.asList(read));
            // Drops null entries, such as those from [null].
            result.removeIf(Objects::isNull);
            return result;
        } catch (Exception e) {
            EvraLix.LOGGER.warn("Could not read the waypoints in {}", file, e);
            return new ArrayList<>();
        }
    }

    /**
     * Adds each incoming waypoint unless one with the same name, dimension and position is
     * already there, and saves when any was added.
     */
    public static MergeResult mergeFrom(List<Waypoint> incoming) {
        int added = 0;
        int skipped = 0;
        for (Waypoint wp : incoming) {
            // The check includes waypoints added earlier in this loop, so a duplicate within
            // incoming counts as skipped.
            if (waypoints.stream().anyMatch(present -> sameWaypoint(present, wp))) {
                skipped++;
            } else {
                waypoints.add(wp);
                added++;
            }
        }
        // Nothing is written when nothing was added, so repeating an import leaves the file and
        // its backup untouched.
        if (added > 0) saveToFile();
        return new MergeResult(added, skipped);
    }

    private static boolean sameWaypoint(Waypoint a, Waypoint b) {
        // Colour and shared are not compared, so a copy that differs only in them is skipped.
        return Objects.equals(a.getName(), b.getName()) && a.getPos().equals(b.getPos())
            && dimensionOf(a).equals(dimensionOf(b));
    }

    /** A missing dimension is the Overworld, as in XaeroSync. */
    private static String dimensionOf(Waypoint wp) {
        return wp.getDimension() != null ? wp.getDimension() : "minecraft:overworld";
    }
}
