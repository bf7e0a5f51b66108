// Stand-in for Xaero's Minimap's world container: the worlds read from its folder under XaeroWaypoints/.
package xaero.hud.minimap.world.container;

import com.evralix.XaeroWaypointFormat;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.path.XaeroPath;

public class MinimapWorldContainer {
    private final MinimapSession session;
    private final XaeroPath path;
    private final List<MinimapWorld> worlds = new ArrayList<>();

    /** Each {@code <node>.txt} in the folder becomes a world whose current set holds its waypoint lines. */
    public MinimapWorldContainer(MinimapSession session, XaeroPath path) {
        this.session = session;
        this.path = path;
        File[] files = folder().listFiles((dir, name) -> name.endsWith(".txt"));
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            MinimapWorld world = addWorld(file.getName().substring(0, file.getName().length() - ".txt".length()));
            String contents;
            try {
                contents = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Every line goes into the current set, whatever set name it carries, unlike Xaero's
            // Minimap, which files each waypoint under its named set.
            for (XaeroWaypointFormat.XaeroWaypoint line : XaeroWaypointFormat.parse(contents).waypoints()) {
                world.getCurrentWaypointSet().add(new Waypoint(line.x(), line.y() != null ? line.y() : 0, line.z(),
                        line.name(), line.initials(), WaypointColor.fromIndex(line.colorOrdinal()),
                        WaypointPurpose.NORMAL, false, line.y() != null));
            }
        }
    }

    /** {@code XaeroWaypoints/<path>} under the game directory. */
    public File folder() {
        return new File(Minecraft.getInstance().gameDirectory, "XaeroWaypoints/" + path);
    }

    public List<MinimapWorld> getWorlds() {
        return worlds;
    }

    public MinimapWorld getFirstWorld() {
        return worlds.isEmpty() ? null : worlds.get(0);
    }

    public MinimapWorld addWorld(String node) {
        MinimapWorld world = new MinimapWorld(this, node);
        worlds.add(world);
        return world;
    }

    public MinimapSession getSession() {
        return session;
    }
}
