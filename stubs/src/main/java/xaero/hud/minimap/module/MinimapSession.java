// Stand-in for Xaero's Minimap's session of a joined world.
package xaero.hud.minimap.module;

import net.minecraft.client.Minecraft;
import xaero.hud.minimap.world.MinimapWorldManager;
import xaero.hud.minimap.world.container.MinimapWorldRootContainer;
import xaero.hud.path.XaeroPath;

public class MinimapSession {
    private final MinimapWorldManager worldManager;
    private final MinimapDimensionHelper dimensionHelper = new MinimapDimensionHelper();
    private final MinimapWorldManagerIO worldManagerIO = new MinimapWorldManagerIO();

    /** The root container is named after the joined world: Singleplayer_NAME or Multiplayer_ADDRESS. */
    public MinimapSession(Minecraft client) {
        String worldFolder;
        if (client.getSingleplayerServer() != null) {
            worldFolder = "Singleplayer_" + sanitize(client.getSingleplayerServer().getWorldData().getLevelName());
        } else if (client.getCurrentServer() != null) {
            worldFolder = "Multiplayer_" + sanitize(client.getCurrentServer().ip);
        } else {
            worldFolder = "Multiplayer_lan";
        }
        worldManager = new MinimapWorldManager(new MinimapWorldRootContainer(this, new XaeroPath(worldFolder)));
    }

    /** The characters \ / : * ? " < > | become "_". */
    private static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public MinimapWorldManager getWorldManager() {
        return worldManager;
    }

    public MinimapDimensionHelper getDimensionHelper() {
        return dimensionHelper;
    }

    public MinimapWorldManagerIO getWorldManagerIO() {
        return worldManagerIO;
    }
}
