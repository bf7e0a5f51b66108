package com.evralix.client;

import com.evralix.EvraLix;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Optional bridge to Xaero's Minimap.
 *
 * <p>When {@code xaerominimap} is installed, it reads and applies the waypoints of the running
 * Xaero session through {@link XaeroMinimapBridge}.
 *
 * <p>Every Xaero-touching call here catches any {@link LinkageError} / {@link RuntimeException}
 * and <b>disables the whole bridge for the session</b>, so an incompatible Xaero version can
 * never break evraLix; syncing silently stops for that session.
 *
 * <p>{@link XaeroMinimapBridge} is only instantiated once Xaero is confirmed loaded (in
 * {@link #isAvailable}). A {@link NoClassDefFoundError} (a {@link LinkageError}) thrown on
 * first use is caught the same way.
 */
public final class XaeroBridge {

    /**
     * Holds only static state and helpers, so it is never instantiated.
     */
    private XaeroBridge() {}

    /** A waypoint read back from the running Xaero session. */
    public record RealWaypoint(String name, int x, int y, int z, int colorOrdinal) {}

    private static final String MOD_ID = "xaerominimap";
    /**
     * A boxed Boolean, where null means the loader hasn't been asked yet.
     */
    private static Boolean modLoaded;
    private static XaeroMinimapBridge bridge;
    private static boolean disabled = false;
    private static boolean loggedFailure = false;

    /** Whether Xaero's Minimap is installed (cached after the first check). */
    public static boolean isModInstalled() {
        if (modLoaded == null) {
            modLoaded = FabricLoader.getInstance().isModLoaded(MOD_ID);
        }
        return modLoaded;
    }

    /**
     * Whether sync is usable this session: the mod is present, no incompatibility was
     * detected, and the bridge instance loads cleanly.
     */
    public static boolean isAvailable() {
        // The checks short-circuit, so the bridge class is only built once the mod is confirmed
        // loaded.
        return isModInstalled() && !disabled && bridgeInstance() != null;
    }

    private static XaeroMinimapBridge bridgeInstance() {
        // A disabled bridge is never constructed again this session. Once created, it is reused.
        if (bridge == null && !disabled) {
            try {
                bridge = new XaeroMinimapBridge();
            } catch (LinkageError | RuntimeException e) {
                disable(e);
            }
        }
        return bridge;
    }

    /**
     * Waypoints of the running Xaero session for this dimension, or {@code null} when the
     * bridge is unavailable or fails.
     */
    public static List<RealWaypoint> readRealWaypoints(String dimension) {
        if (!isAvailable()) return null;
        try {
            // isAvailable has just confirmed that bridge is non-null.
            return bridge.readRealWaypoints(dimension);
        } catch (LinkageError | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /**
     * Applies waypoint additions and removals to the running Xaero session, no-op when
     * unavailable. Returns the bridge's result, or {@code false} when unavailable or failed.
     */
    public static boolean applyRealWaypoints(String dimension, List<RealWaypoint> toAdd,
                                             List<RealWaypoint> toRemove) {
        if (!isAvailable()) return false;
        try {
            return bridge.applyRealWaypoints(dimension, toAdd, toRemove);
        } catch (LinkageError | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /**
     * Kills the integration for the whole session: logs the first failure once (with the cause),
     * then stays silent.
     */
    private static void disable(Throwable t) {
        // The bridge is cleared as well, so later calls return the unavailable result instead of
        // reusing a failed instance.
        disabled = true;
        bridge = null;
        // Only the first failure is logged, so repeated calls don't flood the log.
        if (!loggedFailure) {
            loggedFailure = true;
            EvraLix.LOGGER.warn("Disabling the Xaero's Minimap integration for this session - the installed version looks incompatible with the one evraLix was built against", t);
        }
    }
}
