// Stand-in for Xaero's Minimap's waypoint: keeps what it is made with.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

public class Waypoint {
    private final int x;
    private final int y;
    private final int z;
    private final String name;
    private final String initials;
    private final WaypointColor color;
    private final boolean temporary;
    private final boolean yIncluded;

    /**
     * The purpose argument is dropped in this stub and has no getter, unlike Xaero's Minimap's
     * waypoint, which keeps it.
     */
    public Waypoint(int x, int y, int z, String name, String initials, WaypointColor color,
                    WaypointPurpose purpose, boolean temporary, boolean yIncluded) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.initials = initials;
        this.color = color;
        this.temporary = temporary;
        this.yIncluded = yIncluded;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public WaypointColor getWaypointColor() {
        return color;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public boolean isYIncluded() {
        return yIncluded;
    }
}
