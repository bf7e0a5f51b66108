// Stand-in for Xaero's Minimap's world saving: writes a world's waypoints to its <node>.txt.
package xaero.hud.minimap.module;

import com.evralix.XaeroWaypointFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.set.WaypointSet;
import xaero.hud.minimap.world.MinimapWorld;

public class MinimapWorldManagerIO {
    /** One waypoint line a waypoint, in {@code XaeroWaypoints/<container path>/<node>.txt}. */
    public void saveWorld(MinimapWorld world) throws IOException {
        StringBuilder contents = new StringBuilder();
        for (WaypointSet set : world.getIterableWaypointSets()) {
            for (Waypoint wp : set.getWaypoints()) {
                contents.append(XaeroWaypointFormat.serialize(new XaeroWaypointFormat.XaeroWaypoint(wp.getName(),
                        wp.getInitials(), wp.getX(), wp.isYIncluded() ? wp.getY() : null, wp.getZ(),
                        wp.getWaypointColor().ordinal(), false, 0, set.getName(), List.of()))).append('\n');
            }
        }
        File folder = world.getContainer().folder();
        Files.createDirectories(folder.toPath());
        Files.writeString(new File(folder, world.getNode() + ".txt").toPath(), contents, StandardCharsets.UTF_8);
    }
}
