// Stand-in for Xaero's Minimap's world: one node of a container, with its current waypoint set.
package xaero.hud.minimap.world;

import com.evralix.XaeroWaypointFormat;

import java.util.List;

import xaero.hud.minimap.waypoint.set.WaypointSet;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

public class MinimapWorld {
    private final MinimapWorldContainer container;
    private final String node;
    private final WaypointSet currentSet = new WaypointSet(XaeroWaypointFormat.DEFAULT_SET_NAME);

    public MinimapWorld(MinimapWorldContainer container, String node) {
        this.container = container;
        this.node = node;
    }

    public MinimapWorldContainer getContainer() {
        return container;
    }

    public String getNode() {
        return node;
    }

    /**
     * Only the one current set is returned here, unlike Xaero's Minimap, whose worlds can hold
     * several sets.
     */
    public Iterable<WaypointSet> getIterableWaypointSets() {
        return List.of(currentSet);
    }

    public WaypointSet getCurrentWaypointSet() {
        return currentSet;
    }
}
