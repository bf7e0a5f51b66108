/*
 * Checks the waypoint text format: parsing keeps the non-waypoint lines and the fields after the
 * set name, merging appends only waypoints not already there, removal matches lines by name and
 * column, the chat line shortens its fields, and colour ordinals convert to RGB and back.
 */
package com.evralix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class XaeroWaypointFormatTest {

    private static final String FILE = "sets:gui.xaero_default\n"
            + "waypoint:Home:H:100:64:200:1:false:0:gui.xaero_default:false:0:0:false\n"
            + "waypoint:Cave:C:5:~:-7:12:true:1:gui.xaero_default\n";

    @Test
    void parseAndSerializeKeepOtherLinesAndTrailingFields() {
        // The CRLF copy still gives the other line without a trailing carriage return.
        XaeroWaypointFormat.ParsedFile parsed = XaeroWaypointFormat.parse(FILE.replace("\n", "\r\n"));
        assertEquals(List.of("sets:gui.xaero_default"), parsed.otherLines());
        XaeroWaypointFormat.XaeroWaypoint cave = parsed.waypoints().get(1);
        // A "~" in the y field parses as null.
        assertEquals(null, cave.y());
        // Home has four fields after the set name, and they are kept in trailing order.
        assertEquals(List.of("false", "0", "0", "false"), parsed.waypoints().get(0).trailing());
        // Merging an empty list returns the text unchanged.
        assertEquals(FILE, XaeroWaypointFormat.merge(FILE, List.of()));
        // The colon in "A:B" turns into "-" so the name cannot split the fields.
        assertEquals("waypoint:A-B:A:1:2:3:4:false:0:gui.xaero_default",
                XaeroWaypointFormat.serialize(new XaeroWaypointFormat.XaeroWaypoint("A:B", 1, 2, 3, 4, "gui.xaero_default")));
    }

    @Test
    void mergeSkipsWhatIsPresentAndRemoveAllMatchesTheColumn() {
        XaeroWaypointFormat.XaeroWaypoint home = new XaeroWaypointFormat.XaeroWaypoint("Home", 100, 64, 200, 3, "other");
        XaeroWaypointFormat.XaeroWaypoint homeHigher = new XaeroWaypointFormat.XaeroWaypoint("Home", 100, 90, 200, 3, "other");
        String merged = XaeroWaypointFormat.merge(FILE, List.of(home, homeHigher, homeHigher));
        // Home at y 64 is already in FILE and is skipped although its colour and set differ;
        // homeHigher is appended only once, though it is listed twice.
        assertEquals(FILE + XaeroWaypointFormat.serialize(homeHigher) + "\n", merged);

        XaeroWaypointFormat.XaeroWaypoint cave = new XaeroWaypointFormat.XaeroWaypoint("Cave", 5, 70, -7, 0, "x");
        // y does not count here: home at y 64 also removes the Home line at y 90, and cave at y 70
        // removes the Cave line whose y is "~".
        assertEquals("sets:gui.xaero_default\n", XaeroWaypointFormat.removeAll(merged, List.of(home, cave)));
    }

    @Test
    void chatShareLineCutsNameAndInitials() {
        XaeroWaypointFormat.XaeroWaypoint wp = new XaeroWaypointFormat.XaeroWaypoint("A:" + "n".repeat(40), "ABCD",
                1, null, -2, 5, true, 3, "set", List.of("extra"));
        // The name becomes "A-" and thirty n, the initials three letters, null y is written as
        // "~", and the output ends with false:0 whatever the waypoint held.
        assertEquals("xaero-waypoint:A-" + "n".repeat(30) + ":ABC:1:~:-2:5:false:0", XaeroWaypointFormat.chatShareLine(wp));
    }

    @Test
    void colourOrdinalsMapBothWays() {
        for (int ordinal = 0; ordinal < XaeroWaypointFormat.colorCount(); ordinal++) {
            assertEquals(ordinal, XaeroWaypointFormat.nearestColorOrdinal(XaeroWaypointFormat.rgbForColorOrdinal(ordinal)));
        }
        // A red with no alpha bits still maps to ordinal 12.
        assertEquals(12, XaeroWaypointFormat.nearestColorOrdinal(0x00F00A0A));
        assertEquals(0xFF000000, XaeroWaypointFormat.rgbForColorOrdinal(99));
    }
}
