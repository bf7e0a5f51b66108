// Stand-in for Xaero's Minimap's root container of a world: its path and its sub-containers.
package xaero.hud.minimap.world.container;

import java.util.HashMap;
import java.util.Map;

import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.path.XaeroPath;

public class MinimapWorldRootContainer {
    private final MinimapSession session;
    private final XaeroPath path;
    private final Map<XaeroPath, MinimapWorldContainer> subContainers = new HashMap<>();

    public MinimapWorldRootContainer(MinimapSession session, XaeroPath path) {
        this.session = session;
        this.path = path;
    }

    public XaeroPath getPath() {
        return path;
    }

    /** The container at the path, created (and its folder read) the first time. */
    public MinimapWorldContainer addSubContainer(XaeroPath subPath) {
        return subContainers.computeIfAbsent(subPath, p -> new MinimapWorldContainer(session, p));
    }
}
