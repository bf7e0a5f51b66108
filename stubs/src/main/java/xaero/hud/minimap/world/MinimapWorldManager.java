// Stand-in for Xaero's Minimap's world manager: only the root container of the joined world.
package xaero.hud.minimap.world;

import xaero.hud.minimap.world.container.MinimapWorldRootContainer;

public class MinimapWorldManager {
    private final MinimapWorldRootContainer autoRootContainer;

    public MinimapWorldManager(MinimapWorldRootContainer autoRootContainer) {
        this.autoRootContainer = autoRootContainer;
    }

    public MinimapWorldRootContainer getAutoRootContainer() {
        return autoRootContainer;
    }
}
