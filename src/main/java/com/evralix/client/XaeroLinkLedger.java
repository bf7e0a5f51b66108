package com.evralix.client;

import com.evralix.EvraLix;
import com.evralix.JsonStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * The memory that makes two-way Xaero's sync possible.
 *
 * EvraLix's own waypoint store cannot answer "is this Xaero waypoint a link we
 * created, or one the player made by hand?" - after a sync the two are
 * indistinguishable - and without that answer deleting a waypoint in Xaero can
 * only be reversed by deleting it here too. This ledger is that answer: the set
 * of identities ({@link #keyFor}) that EvraLix last knew were mirrored into
 * Xaero.
 *
 * Consequently the ledger must only ever contain what Xaero really shows. Skip
 * the write after a failed apply and the next sync takes the player's own
 * untouched waypoint for a deleted link.
 *
 * File: config/evralix/xaero_links_<worldId>.json, one world at a time.
 */
public final class XaeroLinkLedger {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private XaeroLinkLedger() {}

    private static class Document {
        List<String> linked; //dimension|x|z|name identities - see keyFor()
    }

    /**
     * The ledger identity of a waypoint: which dimension it belongs to plus its
     * exact horizontal position and name. A Xaero waypoint that differs in any
     * of those is a different waypoint - {@link XaeroSync#exportNow()} relies on
     * that to keep the player's own waypoints safe. The y coordinate is left out,
     * since waypoints without a y get a substitute height when read.
     */
    public static String keyFor(String dimension, int x, int z, String name) {
        // Example: keyFor("minecraft:overworld", 100, -40, "Base") gives
        // "minecraft:overworld|100|-40|Base". The name goes last, so a bar inside it does not
        // shift the other fields.
        return dimension + "|" + x + "|" + z + "|" + name;
    }

    /** The dimension a {@link #keyFor} identity points into. */
    public static String dimensionOf(String key) {
        int bar = key.indexOf('|');
        // A key without a bar is returned whole and taken as a dimension name.
        return bar < 0 ? key : key.substring(0, bar);
    }

    /** Whether a {@link #keyFor} identity points into the given dimension. */
    public static boolean isInDimension(String key, String dimension) {
        // The trailing bar keeps "minecraft:overworld" from matching a dimension whose name merely
        // starts with it.
        return key.startsWith(dimension + "|");
    }

    public static Set<String> load() {
        Path file = ledgerFile();
        if (file == null) return new HashSet<>();
        Set<String> result = parse(JsonStore.read(file));
        if (result == null) {
            //The main file is missing or broken. Without a ledger two-way sync
            //cannot tell a deleted link from the player's own waypoint, so
            //recover the previous generation instead of forgetting everything.
            result = parse(JsonStore.read(JsonStore.backupOf(file)));
            if (result != null) EvraLix.LOGGER.warn("Recovered the Xaero link ledger from the backup file");
        }
        return result != null ? result : new HashSet<>();
    }

    public static void save(Set<String> linked) {
        Path file = ledgerFile();
        if (file == null) return;
        Document doc = new Document();
        doc.linked = new ArrayList<>(linked);
        // Sorting makes the saved file independent of HashSet iteration order, so an unchanged
        // ledger is written with identical content every time.
        doc.linked.sort(null);
        try {
            JsonStore.write(file, GSON.toJson(doc));
        } catch (Exception e) {
            //A lost ledger degrades two-way sync, it must not crash the game.
            EvraLix.LOGGER.warn("Failed to save the Xaero link ledger", e);
        }
    }

    /** Parses a ledger, or returns null when the content cannot be trusted at all. */
    private static Set<String> parse(String json) {
        if (json == null || json.isBlank()) return null;
        try {
            Document doc = GSON.fromJson(json, Document.class);
            // A document without a "linked" array counts as unreadable, so load() tries the backup
            // instead of treating it as an empty ledger.
            if (doc == null || doc.linked == null) return null;
            Set<String> result = new HashSet<>();
            // Null and blank entries are dropped quietly rather than failing the whole file; the
            // rest of the ledger still counts as valid.
            for (String key : doc.linked) if (key != null && !key.isBlank()) result.add(key);
            return result;
        } catch (Exception e) {
            EvraLix.LOGGER.warn("Could not read the Xaero link ledger; treating it as empty", e);
            return null;
        }
    }

    private static Path ledgerFile() {
        String worldId = WaypointRenderer.getWorldId();
        // Without a known world the ledger of one world could be applied to another, so load
        // returns an empty set and save does nothing.
        if (worldId.equals("unknown")) return null;
        return new File(Minecraft.getInstance().gameDirectory, "config/evralix/xaero_links_" + worldId + ".json").toPath();
    }
}
