// Stand-in for Xaero's Minimap's waypoint colours: one per colour ordinal of its waypoint files.
package xaero.hud.minimap.waypoint;

public enum WaypointColor {
    BLACK,
    DARK_BLUE,
    DARK_GREEN,
    DARK_AQUA,
    DARK_RED,
    DARK_PURPLE,
    GOLD,
    GRAY,
    DARK_GRAY,
    BLUE,
    GREEN,
    AQUA,
    RED,
    PURPLE,
    YELLOW,
    WHITE,
    MAGENTA,
    LIGHT_BLUE,
    PURE_GREEN,
    PINK,
    BROWN;

    public static WaypointColor fromIndex(int index) {
        return values()[index];
    }
}
