package com.evralix.client;

import com.evralix.EvraLix;
import com.evralix.XaeroWaypointFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.waypoint.set.WaypointSet;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.MinimapWorldManager;
import xaero.hud.minimap.world.container.MinimapWorldContainer;
import xaero.hud.minimap.world.container.MinimapWorldRootContainer;
import xaero.hud.path.XaeroPath;

/**
 * The direct API path to Xaero's Minimap. Everything version-specific lives
 * here and is entered through {@link XaeroBridge}.
 *
 * - The dimension's container sits below the auto root container of the
 *   current minimap session's world manager.
 * - A container holds worlds with waypoint sets; new waypoints go into
 *   MinimapWorld.getCurrentWaypointSet(). add(...)/remove(...) change the set,
 *   MinimapWorldManagerIO.saveWorld(world) writes it back to Xaero's file.
 * - Without a current session or auto root nothing can be read or written.
 */
final class XaeroMinimapBridge {
    //Name of the world node created when the container has none yet.
    private static final String DEFAULT_WORLD_NODE = "waypoints";

    /** All non-temporary waypoints of this dimension, or null when no container is there yet. */
    List<XaeroBridge.RealWaypoint> readRealWaypoints(String dimension) {
        MinimapWorldContainer container = dimensionContainer(dimension);
        if (container == null) return null;

        List<XaeroBridge.RealWaypoint> result = new ArrayList<>();
        for (MinimapWorld world : container.getWorlds()) {
            for (WaypointSet set : world.getIterableWaypointSets()) {
                for (xaero.common.minimap.waypoints.Waypoint wp : set.getWaypoints()) {
                    //Temporary waypoints are never part of the link mechanism.
                    if (wp.isTemporary()) continue;
                    //A waypoint without a y counts as y 64
                    int y = wp.isYIncluded() ? wp.getY() : 64;
                    result.add(new XaeroBridge.RealWaypoint(
                        wp.getName(), wp.getX(), y, wp.getZ(), wp.getWaypointColor().ordinal()));
                }
            }
        }
        return result;
    }

    /** Whether the changes were applied and saved; false makes the sync fall back to the file. */
    boolean applyRealWaypoints(String dimension, List<XaeroBridge.RealWaypoint> toAdd, List<XaeroBridge.RealWaypoint> toRemove) {
        MinimapWorldContainer container = dimensionContainer(dimension);
        if (container == null) return false;

        Set<MinimapWorld> touched = new LinkedHashSet<>();

        if (!toRemove.isEmpty()) {
            //Matching is by position and name, not by object identity.
            for (MinimapWorld world : container.getWorlds()) {
                for (WaypointSet set : world.getIterableWaypointSets()) {
                    // Removals are gathered first and done afterwards so the set is not changed
                    // while set.getWaypoints() is being iterated.
                    List<xaero.common.minimap.waypoints.Waypoint> doomed = new ArrayList<>();
                    for (xaero.common.minimap.waypoints.Waypoint candidate : set.getWaypoints()) {
                        if (matchesAny(candidate, toRemove)) doomed.add(candidate);
                    }
                    // Every matching waypoint in every world and set is removed, so duplicates
                    // with the same name and position all go at once.
                    for (xaero.common.minimap.waypoints.Waypoint wp : doomed) set.remove(wp);
                    if (!doomed.isEmpty()) touched.add(world);
                }
            }
        }

        if (!toAdd.isEmpty()) {
            // New waypoints always go into the first world. A world node is created only when the
            // container has none at all.
            MinimapWorld world = container.getFirstWorld();
            if (world == null) world = container.addWorld(DEFAULT_WORLD_NODE);
            // Returning here, after removals were already made in memory but before anything is
            // saved, means the caller falls back to the file and leaves the ledger as it was.
            if (world == null) return false;
            WaypointSet set = world.getCurrentWaypointSet();
            if (set == null) return false;
            for (XaeroBridge.RealWaypoint rw : toAdd) set.add(toXaeroWaypoint(rw));
            touched.add(world);
        }

        try {
            // Only worlds that were really changed are saved. Each is saved once, even when
            // several of its sets were touched.
            for (MinimapWorld world : touched) {
                container.getSession().getWorldManagerIO().saveWorld(world);
            }
            return true;
        } catch (IOException e) {
            //This sync counts as a failure.
            EvraLix.LOGGER.warn("Xaero accepted the sync for {} but saving its own file failed", dimension, e);
            return false;
        }
    }

    private static boolean matchesAny(xaero.common.minimap.waypoints.Waypoint candidate, List<XaeroBridge.RealWaypoint> targets) {
        for (XaeroBridge.RealWaypoint target : targets) {
            // The y coordinate is left out on purpose, the same way as in XaeroLinkLedger.keyFor,
            // because a waypoint read without a y gets a substitute height.
            if (candidate.getX() == target.x() && candidate.getZ() == target.z()
                && candidate.getName().equals(target.name())) {
                return true;
            }
        }
        return false;
    }

    /** The container of the given dimension below the auto root, or null without a session or root. */
    private MinimapWorldContainer dimensionContainer(String dimension) {
        MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
        if (session == null) return null;
        MinimapWorldManager worldManager = session.getWorldManager();
        MinimapWorldRootContainer root = worldManager.getAutoRootContainer();
        if (root == null) return null;

        ResourceKey<Level> dimKey = dimensionKey(dimension);
        String dirName = session.getDimensionHelper().getDimensionDirectoryName(dimKey);
        XaeroPath dimPath = root.getPath().resolve(dirName);
        // The sub-container is requested through addSubContainer, so reading a dimension Xaero has
        // never stored can create an empty container for it instead of returning null.
        return root.addSubContainer(dimPath);
    }

    private static ResourceKey<Level> dimensionKey(String dimension) {
        // A null dimension is read as the Overworld, the same default forEachTarget in XaeroSync
        // uses.
        Identifier id = Identifier.parse(dimension != null ? dimension : "minecraft:overworld");
        return ResourceKey.create(Registries.DIMENSION, id);
    }

    private static xaero.common.minimap.waypoints.Waypoint toXaeroWaypoint(XaeroBridge.RealWaypoint rw) {
        WaypointColor color = WaypointColor.fromIndex(rw.colorOrdinal());
        return new xaero.common.minimap.waypoints.Waypoint(rw.x(), rw.y(), rw.z(), rw.name(),
            XaeroWaypointFormat.initialsFor(rw.name()), color, WaypointPurpose.NORMAL, false, true);
    }
}
