package com.evralix.client;

import com.evralix.EvraLix;
import com.evralix.JsonStore;
import com.evralix.XaeroWaypointFormat;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Two-way sync between the EvraLix waypoints and Xaero's Minimap.
 *
 * - Import: waypoints Xaero has and EvraLix lacks (same name and horizontal
 *   position in the same dimension) are added to EvraLix; linked waypoints that
 *   were deleted in Xaero are removed from EvraLix.
 * - Export: EvraLix's waypoints are written to Xaero - through its API while it
 *   is live, otherwise through its waypoints.txt - and linked waypoints EvraLix
 *   no longer has are removed there. Shared waypoints are mirrored between the
 *   Overworld and the Nether.
 *
 * A mirrored waypoint cannot be told apart from one the player created in
 * Xaero. The {@link XaeroLinkLedger} remembers which waypoints are actually
 * linked, so only those are ever deleted on either side.
 */
public final class XaeroSync {
    private static final String WAYPOINTS_FILE_NAME = "waypoints.txt";

    private XaeroSync() {}

    public record SyncResult(int added, int removed) {}

    /**
     * Pulls Xaero's waypoints into EvraLix: adds what is new there and removes
     * linked waypoints that were deleted in Xaero. Returns null when Xaero's
     * integration is off.
     */
    public static SyncResult importNow() {
        if (!ModConfig.get().xaeroIntegration.enabled) return null;
        Minecraft client = Minecraft.getInstance();
        //No world yet: there is nothing to do
        if (client.player == null || client.level == null) return new SyncResult(0, 0);

        boolean live = XaeroBridge.isAvailable();
        //The memory ("which Xaero waypoints did EvraLix last see?"). Read first, written
        //at the very end.
        Set<String> ledger = XaeroLinkLedger.load();

        //Current state in Xaero, read before any change: the live API when present,
        //the file otherwise
        Map<String, List<XaeroBridge.RealWaypoint>> readable = new HashMap<>();
        // Dimensions whose state cannot be read are left out of the readable map. That absence is
        // what later blocks deletions there.
        for (String dimension : knownDimensions(client)) {
            List<XaeroBridge.RealWaypoint> current = currentXaeroWaypoints(client, dimension, live);
            if (current != null) readable.put(dimension, current);
        }

        //Create new ones: everything Xaero has that EvraLix so far has no waypoint for
        int added = 0;
        for (Map.Entry<String, List<XaeroBridge.RealWaypoint>> entry : readable.entrySet()) {
            String dimension = entry.getKey();
            for (XaeroBridge.RealWaypoint rw : entry.getValue()) {
                BlockPos pos = new BlockPos(rw.x(), rw.y(), rw.z());
                // The check also covers mirrored targets, so the Nether copy of a shared Overworld
                // waypoint is not imported back as a separate waypoint.
                if (alreadyHasSimilar(dimension, pos, rw.name())) continue;
                WaypointRenderer.waypoints.add(new Waypoint(rw.name(), pos,
                    XaeroWaypointFormat.rgbForColorOrdinal(rw.colorOrdinal()), dimension, false));
                added++;
            }
        }

        //Delete what Xaero no longer has. Linked waypoints only: only the ledger
        //(see the class doc comment) can tell a deletion in Xaero from a waypoint
        //that was never shared.
        Map<String, Set<String>> presentByDimension = new HashMap<>();
        for (Map.Entry<String, List<XaeroBridge.RealWaypoint>> entry : readable.entrySet()) {
            presentByDimension.put(entry.getKey(), identityKeys(entry.getKey(), entry.getValue()));
        }
        List<Waypoint> doomed = new ArrayList<>();
        for (Waypoint wp : WaypointRenderer.waypoints) {
            if (wp != null && deletedOnXaerosSide(wp, ledger, presentByDimension)) doomed.add(wp);
        }
        // Removal happens after the loop so WaypointRenderer.waypoints is not changed while it is
        // being iterated.
        WaypointRenderer.waypoints.removeAll(doomed);

        //Save only when something was actually added or deleted
        if (added > 0 || !doomed.isEmpty()) WaypointRenderer.saveToFile();

        // The ledger is replaced only for dimensions that were read this time. Entries for
        // unreadable dimensions survive until a later sync can check them.
        for (Map.Entry<String, Set<String>> entry : presentByDimension.entrySet()) {
            replaceDimension(ledger, entry.getKey(), entry.getValue());
        }
        XaeroLinkLedger.save(ledger);
        return new SyncResult(added, doomed.size());
    }

    /**
     * Whether this waypoint references a Xaero waypoint that EvraLix knew as linked
     * and that is now gone from all of its target dimensions - in other words,
     * the player deleted it in Xaero. An unlinked waypoint, or one whose target
     * dimensions could not all be read, stays untouched.
     */
    private static boolean deletedOnXaerosSide(Waypoint wp, Set<String> ledger,
                                               Map<String, Set<String>> presentByDimension) {
        boolean wasShared = false;
        boolean stillSomewhere = false;
        boolean fullyKnown = true;
        for (String key : identitiesOf(wp)) {
            if (ledger.contains(key)) wasShared = true;
            // A shared waypoint is checked in both of its dimensions. It counts as deleted only
            // when it is gone from every target.
            Set<String> present = presentByDimension.get(XaeroLinkLedger.dimensionOf(key));
            if (present == null) {
                //This target dimension could not be read this time: no verdict
                fullyKnown = false;
                continue;
            }
            if (present.contains(key)) stillSomewhere = true;
        }
        // All three conditions are needed. A waypoint missing from an unread dimension, or one
        // never linked, must not be deleted from EvraLix.
        return wasShared && fullyKnown && !stillSomewhere;
    }

    /**
     * Makes Xaero's waypoints match what EvraLix has. Returns null when Xaero's
     * integration is off.
     */
    public static SyncResult exportNow() {
        if (!ModConfig.get().xaeroIntegration.enabled) return null;
        Minecraft client = Minecraft.getInstance();
        boolean live = XaeroBridge.isAvailable();
        //The memory. Read first, saved at the very end.
        Set<String> ledger = XaeroLinkLedger.load();

        //Export targets grouped by dimension. A shared waypoint lands in two
        //dimensions - see forEachTarget.
        Map<String, List<Target>> byDimension = groupByTargetDimension();
        //A dimension with zero targets is still processed: its last link has just
        //been deleted, so its Xaero counterpart has to go too.
        Set<String> dimensions = new HashSet<>(byDimension.keySet());
        // Dimensions known only from the ledger are included so that links whose EvraLix waypoints
        // are all gone are still removed from Xaero.
        for (String key : ledger) dimensions.add(XaeroLinkLedger.dimensionOf(key));

        int added = 0;
        int removed = 0;
        for (String dimension : dimensions) {
            List<Target> targets = byDimension.getOrDefault(dimension, List.of());
            List<XaeroBridge.RealWaypoint> wanted = new ArrayList<>();
            for (Target t : targets) {
                wanted.add(new XaeroBridge.RealWaypoint(t.source.getName(), t.pos.getX(), t.pos.getY(), t.pos.getZ(),
                    XaeroWaypointFormat.nearestColorOrdinal(t.source.getColor())));
            }
            Set<String> wantedKeys = identityKeys(dimension, wanted);

            //What Xaero really carries in this dimension
            List<XaeroBridge.RealWaypoint> current = currentXaeroWaypoints(client, dimension, live);
            // An unreadable dimension keeps its old ledger entries untouched, neither confirmed
            // nor dropped.
            if (current == null) continue; //unreadable this time - no verdict

            Set<String> currentKeys = identityKeys(dimension, current);
            //Add what EvraLix wants and Xaero does not carry yet
            List<XaeroBridge.RealWaypoint> toAdd = new ArrayList<>();
            for (XaeroBridge.RealWaypoint rw : wanted) {
                if (!currentKeys.contains(keyOf(dimension, rw))) toAdd.add(rw);
            }
            //Remove only what the ledger proves is ours. An unknown Xaero waypoint
            //is someone else's by default - and cannot be told apart from a link
            //any other way: both are merely name + position from the outside.
            List<XaeroBridge.RealWaypoint> toRemove = new ArrayList<>();
            for (XaeroBridge.RealWaypoint rw : current) {
                String key = keyOf(dimension, rw);
                // The removal rule needs both conditions: a waypoint EvraLix no longer wants that
                // the ledger does not hold is treated as the player's own and is left alone.
                if (ledger.contains(key) && !wantedKeys.contains(key)) toRemove.add(rw);
            }
            if (!toAdd.isEmpty() || !toRemove.isEmpty()) {
                // The file is written only when the API path fails or Xaero is not live, so one
                // change is never applied by both paths.
                boolean applied = live && XaeroBridge.applyRealWaypoints(dimension, toAdd, toRemove);
                if (!applied) applied = applyToFile(client, dimension, toAdd, toRemove);
                // Skipping replaceDimension here is what keeps the ledger limited to what Xaero
                // really shows. Recording wantedKeys after a failed write would later make the
                // player's own waypoints look like deleted links.
                if (!applied) continue; //ledger stays as it was - the next sync retries

                added += toAdd.size();
                removed += toRemove.size();
            }

            //the ledger follows what IS now shared - also when the dimension
            //carries no waypoint at all any more (last target deleted)
            replaceDimension(ledger, dimension, wantedKeys);
        }

        XaeroLinkLedger.save(ledger);
        return new SyncResult(added, removed);
    }

    /**
     * The dimension's waypoints as Xaero carries them: through the API while it
     * is live, otherwise through the file. Null when neither can be read.
     */
    private static List<XaeroBridge.RealWaypoint> currentXaeroWaypoints(Minecraft client, String dimension,
                                                                       boolean live) {
        if (live) {
            List<XaeroBridge.RealWaypoint> fromBridge = XaeroBridge.readRealWaypoints(dimension);
            if (fromBridge != null) return fromBridge;
        }
        return fileWaypoints(client, dimension);
    }

    /**
     * The dimension's waypoints as read from Xaero's file - none when there is no
     * file yet, as for a dimension Xaero has never stored, and null when the file
     * cannot be read. Waypoints without a y get the player's current height,
     * or 64 without a player.
     */
    private static List<XaeroBridge.RealWaypoint> fileWaypoints(Minecraft client, String dimension) {
        Path file = guessedFile(client, dimension);
        String contents = file == null ? null : Files.notExists(file) ? "" : JsonStore.read(file);
        if (contents == null) return null;

        List<XaeroBridge.RealWaypoint> result = new ArrayList<>();
        for (XaeroWaypointFormat.XaeroWaypoint xwp : XaeroWaypointFormat.parse(contents).waypoints()) {
            // Unlike the API reader, which uses 64, this path uses the player's height. This only
            // matters for stored y values, since identity keys ignore y.
            int y = xwp.y() != null ? xwp.y() : (client.player != null ? (int) client.player.getY() : 64);
            result.add(new XaeroBridge.RealWaypoint(xwp.name(), xwp.x(), y, xwp.z(), xwp.colorOrdinal()));
        }
        return result;
    }

    private static boolean applyToFile(Minecraft client, String dimension,
                                       List<XaeroBridge.RealWaypoint> toAdd,
                                       List<XaeroBridge.RealWaypoint> toRemove) {
        Path file = guessedFile(client, dimension);
        if (file == null) return false;
        String existing = JsonStore.read(file);
        // A missing file starts out empty, so the first export into a dimension can create it.
        if (existing == null) existing = "";
        // Removals are done before the merge, so a waypoint that is removed and added again in the
        // same pass ends up present.
        String updated = XaeroWaypointFormat.removeAll(existing, asFileLines(toRemove));
        updated = XaeroWaypointFormat.merge(updated, asFileLines(toAdd));
        try {
            JsonStore.write(file, updated);
            return true;
        } catch (Exception e) {
            EvraLix.LOGGER.warn("Failed to write the Xaero waypoints fallback file for {}", dimension, e);
            return false;
        }
    }

    private static List<XaeroWaypointFormat.XaeroWaypoint> asFileLines(List<XaeroBridge.RealWaypoint> waypoints) {
        List<XaeroWaypointFormat.XaeroWaypoint> result = new ArrayList<>();
        for (XaeroBridge.RealWaypoint rw : waypoints) {
            result.add(new XaeroWaypointFormat.XaeroWaypoint(
                rw.name(), rw.x(), rw.y(), rw.z(), rw.colorOrdinal(), XaeroWaypointFormat.DEFAULT_SET_NAME));
        }
        return result;
    }

    /** Identity by dimension, horizontal position and name; y is ignored (see XaeroLinkLedger.keyFor). */
    private static String keyOf(String dimension, XaeroBridge.RealWaypoint rw) {
        return XaeroLinkLedger.keyFor(dimension, rw.x(), rw.z(), rw.name());
    }

    private static Set<String> identityKeys(String dimension, List<XaeroBridge.RealWaypoint> waypoints) {
        Set<String> keys = new HashSet<>();
        for (XaeroBridge.RealWaypoint rw : waypoints) keys.add(keyOf(dimension, rw));
        return keys;
    }

    /**
     * Every Xaero identity a waypoint claims, one per target dimension. Usually
     * one; shared waypoints also get a second one in their partner dimension.
     */
    private static List<String> identitiesOf(Waypoint wp) {
        List<String> keys = new ArrayList<>(2);
        forEachTarget(wp, (dimension, pos) ->
            keys.add(XaeroLinkLedger.keyFor(dimension, pos.getX(), pos.getZ(), wp.getName())));
        return keys;
    }

    private static void replaceDimension(Set<String> ledger, String dimension, Set<String> keys) {
        ledger.removeIf(key -> XaeroLinkLedger.isInDimension(key, dimension));
        ledger.addAll(keys);
    }

    /**
     * Whether EvraLix already has a waypoint with this name that lands at this
     * horizontal position in the given target dimension.
     */
    private static boolean alreadyHasSimilar(String dimension, BlockPos pos, String name) {
        String wanted = XaeroLinkLedger.keyFor(dimension, pos.getX(), pos.getZ(), name);
        for (Waypoint wp : WaypointRenderer.waypoints) {
            if (wp == null || !name.equals(wp.getName())) continue;
            if (identitiesOf(wp).contains(wanted)) return true;
        }
        return false;
    }

    /** One export target: the source waypoint and where it lands. */
    private record Target(Waypoint source, BlockPos pos) {}

    private interface TargetConsumer {
        void accept(String dimension, BlockPos pos);
    }

    private static Map<String, List<Target>> groupByTargetDimension() {
        Map<String, List<Target>> result = new HashMap<>();
        for (Waypoint wp : WaypointRenderer.waypoints) {
            if (wp == null) continue;
            forEachTarget(wp, (dimension, pos) ->
                result.computeIfAbsent(dimension, d -> new ArrayList<>()).add(new Target(wp, pos)));
        }
        return result;
    }

    /**
     * Every dimension this waypoint lands in in Xaero, native first. A regular
     * waypoint only keeps its actual position; a shared waypoint in the
     * Overworld or the Nether is also mirrored into the partner dimension with
     * the coordinates scaled by 8.
     */
    private static void forEachTarget(Waypoint wp, TargetConsumer consumer) {
        // A missing dimension counts as the Overworld here and in XaeroMinimapBridge.dimensionKey.
        String nativeDim = wp.getDimension() != null ? wp.getDimension() : "minecraft:overworld";
        consumer.accept(nativeDim, wp.getPos());
        if (!wp.isShared()) return;

        if (nativeDim.equals("minecraft:overworld")) {
            consumer.accept("minecraft:the_nether",
                new BlockPos((int) Math.round(wp.getPos().getX() / 8.0), wp.getPos().getY(),
                    (int) Math.round(wp.getPos().getZ() / 8.0)));
        } else if (nativeDim.equals("minecraft:the_nether")) {
            consumer.accept("minecraft:overworld",
                new BlockPos((int) Math.round(wp.getPos().getX() * 8.0), wp.getPos().getY(),
                    (int) Math.round(wp.getPos().getZ() * 8.0)));
        }
    }

    /** All dimensions to read: the vanilla ones plus those already in use plus the current one. */
    private static List<String> knownDimensions(Minecraft client) {
        List<String> dims = new ArrayList<>(List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"));
        for (Waypoint wp : WaypointRenderer.waypoints) {
            if (wp != null && wp.getDimension() != null && !dims.contains(wp.getDimension())) {
                dims.add(wp.getDimension());
            }
        }
        if (client.level != null) {
            String current = client.level.dimension().identifier().toString();
            if (!dims.contains(current)) dims.add(current);
        }
        return dims;
    }

    /** Guessed location of Xaero's waypoints.txt for the given dimension. */
    private static Path guessedFile(Minecraft client, String dimension) {
        String worldFolder;
        if (client.getSingleplayerServer() != null) {
            String name = client.getSingleplayerServer().getWorldData() != null
                ? client.getSingleplayerServer().getWorldData().getLevelName() : "world";
            worldFolder = "Singleplayer_" + sanitize(name);
        } else if (client.getCurrentServer() != null) {
            worldFolder = "Multiplayer_" + sanitize(client.getCurrentServer().ip);
        } else {
            // A client that is neither singleplayer nor on a known server gets a single shared
            // folder name.
            worldFolder = "Multiplayer_lan";
        }
        return new File(client.gameDirectory,
            "XaeroWaypoints/" + worldFolder + "/" + dimensionFolderName(dimension) + "/" + WAYPOINTS_FILE_NAME).toPath();
    }

    /** Replaces the characters \ / : * ? " < > | in world folder names with "_". */
    private static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** The folder name of a dimension: namespace%path, with '/' in the path written as '%'. */
    private static String dimensionFolderName(String dimension) {
        int colon = dimension.indexOf(':');
        // A dimension without a colon gets the "minecraft" namespace, so "the_end" maps to
        // "minecraft%the_end".
        String namespace = colon >= 0 ? dimension.substring(0, colon) : "minecraft";
        String path = colon >= 0 ? dimension.substring(colon + 1) : dimension;
        path = path.replace('/', '%');
        path = replaceTrailingDots(path);
        return namespace + "%" + path;
    }

    /** Trailing dots become the same number of commas. */
    private static String replaceTrailingDots(String s) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '.') end--;
        if (end == s.length()) return s;
        return s.substring(0, end) + ",".repeat(s.length() - end);
    }
}
