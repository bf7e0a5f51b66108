// Stand-in for Xaero's Minimap's waypoint purposes: only the plain waypoint.
package xaero.hud.minimap.waypoint;

public enum WaypointPurpose {
    NORMAL
}
