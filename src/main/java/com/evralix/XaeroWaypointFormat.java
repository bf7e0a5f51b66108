package com.evralix;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Reader/writer for Xaero's Minimap {@code .txt} waypoint files.
 *
 * <p>All logic here is pure Java with no Minecraft dependencies.
 *
 * <p>Xaero line format (colon-separated), e.g.:
 * <pre>waypoint:Home:H:100:64:200:1:false:0:gui.xaero_default</pre>
 *
 * <p>The parser keeps every line it does not understand (non-waypoint lines) and any extra
 * "trailing" fields of waypoint lines, so merging into a shared file does not drop them.
 */
public final class XaeroWaypointFormat {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private XaeroWaypointFormat() {}

    /**
     * Precompiled once, so split calls on every line don't rebuild the regex.
     */
    private static final Pattern COLON = Pattern.compile(":");
    private static final String TAG = "waypoint:";

    /** Default set name (a translation key Xaero resolves) for our generated waypoints. */
    public static final String DEFAULT_SET_NAME = "gui.xaero_default";

    /**
     * A single Xaero waypoint. Color is an ordinal into {@link #COLOR_PALETTE}. {@code trailing}
     * preserves any extra fields after the set name, so a round-trip never strips them. Immutable.
     */
    public record XaeroWaypoint(
            String name,
            String initials,
            int x,
            Integer y,
            int z,
            int colorOrdinal,
            boolean disabled,
            int type,
            String set,
            List<String> trailing
    ) {
        /**
         * The name, initials and set are later sanitized and compared, so null is rejected here.
         * Trailing fields are copied into an immutable list, and null becomes an empty list.
         */
        public XaeroWaypoint {
            Objects.requireNonNull(name, "name");
            Objects.requireNonNull(initials, "initials");
            Objects.requireNonNull(set, "set");
            trailing = trailing == null ? List.of() : List.copyOf(trailing);
        }

        /** Convenience for evraLix to construct without the extra fields a txt line can carry. */
        public XaeroWaypoint(String name, int x, int y, int z, int colorOrdinal, String set) {
            // Derives initials from the name. It writes a real y, never "~", so this form can't
            // express an unknown height.
            this(name, initialsFor(name), x, y, z, colorOrdinal, false, 0, set, List.of());
        }
    }

    /** Parsed file: the waypoint lines we understand plus every other line, kept for round-trip. */
    public record ParsedFile(List<XaeroWaypoint> waypoints, List<String> otherLines) {
        public ParsedFile {
            // Null lists become empty ones and both are copied, so a ParsedFile never changes
            // after it is built.
            waypoints = waypoints == null ? List.of() : List.copyOf(waypoints);
            otherLines = otherLines == null ? List.of() : List.copyOf(otherLines);
        }
    }

    /** Parses a whole file, line by line. Never throws on malformed input. */
    public static ParsedFile parse(String contents) {
        List<XaeroWaypoint> waypoints = new ArrayList<>();
        List<String> other = new ArrayList<>();
        // Null and empty input give an empty file rather than a single empty "other" line.
        if (contents == null || contents.isEmpty()) return new ParsedFile(waypoints, other);
        // The -1 limit keeps blank lines inside the file, so they come back out as empty other
        // lines. For "a\n\nb\n" the split gives ["a","","b",""].
        String[] lines = contents.split("\n", -1);
        int lineCount = lines.length;
        // Only one final empty element is dropped, the one left by a closing newline. Without
        // this, every round trip would add a blank line.
        if (lineCount > 0 && lines[lineCount - 1].isEmpty()) lineCount--; // trailing newline
        for (int i = 0; i < lineCount; i++) {
            String line = lines[i];
            // Strips a CR so CRLF files parse. render then writes the file back with LF only.
            if (line.endsWith("\r")) line = line.substring(0, line.length() - 1); // CRLF
            XaeroWaypoint wp = parseLine(line);
            if (wp != null) waypoints.add(wp);
            else other.add(line);
        }
        return new ParsedFile(waypoints, other);
    }

    /** Parses one line, or {@code null} when it isn't a recognisable waypoint line. */
    private static XaeroWaypoint parseLine(String line) {
        // The tag match ignores case. "xaero-waypoint:" chat lines do not start with "waypoint:",
        // so they never match.
        if (!line.regionMatches(true, 0, TAG, 0, TAG.length())) return null;
        // The -1 limit keeps empty trailing fields, so "...:set:" keeps its last empty field on a
        // round trip.
        String[] f = COLON.split(line, -1);
        // layout: waypoint : name(1) : initials(2) : x(3) : y(4) : z(5) : color(6)
        //         : disabled(7) : type(8) : set(9) [: trailing ...]
        // Anything shorter/garbled is left for the caller to preserve as an "other" line.
        if (f.length < 10) return null;
        // Only numeric fields can fail. Any failure turns the whole line into an "other" line, so
        // the line is kept as written rather than dropped.
        try {
            int x = Integer.parseInt(f[3]);
            // "~" stands for an unknown y and is stored as null. Anything else must parse as an
            // int.
            Integer y = "~".equals(f[4]) ? null : Integer.parseInt(f[4]);
            int z = Integer.parseInt(f[5]);
            int colorOrdinal = Integer.parseInt(f[6]);
            // This never throws. Any value other than a case-insensitive "true" becomes false.
            boolean disabled = Boolean.parseBoolean(f[7]);
            int type = Integer.parseInt(f[8]);
            // For 12 fields, indexes 10 and 11 become the trailing list. They are written back
            // unsanitized and in order.
            List<String> trailing = f.length > 10 ? List.of(f).subList(10, f.length) : List.of();
            return new XaeroWaypoint(f[1], f[2], x, y, z, colorOrdinal, disabled, type, f[9], trailing);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Serialises a waypoint back to a Xaero txt line (no trailing newline). */
    public static String serialize(XaeroWaypoint wp) {
        // Fields go out in the same order parseLine reads them, so serialize and parse invert each
        // other for sanitized values.
        StringBuilder sb = new StringBuilder(TAG);
        sb.append(sanitize(wp.name())).append(':')
                .append(sanitize(wp.initials())).append(':')
                .append(wp.x()).append(':')
                .append(wp.y() == null ? "~" : wp.y().toString()).append(':')
                .append(wp.z()).append(':')
                .append(wp.colorOrdinal()).append(':')
                .append(wp.disabled()).append(':')
                .append(wp.type()).append(':')
                .append(sanitize(wp.set()));
        // Trailing fields skip sanitize. They came from a split on ':', so they hold no colon.
        for (String extra : wp.trailing()) sb.append(':').append(extra);
        return sb.toString();
    }

    /** Strips characters that would corrupt the field-delimited format or the line itself. */
    private static String sanitize(String value) {
        // A colon in a name would shift every field after it. For "A:B", "A-B" is written and the
        // line still splits into 10 fields.
        return value.replace(':', '-').replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Merges {@code toAdd} into an existing file's contents, appending only entries that are
     * not already present, and returns a normalized file (all lines LF-terminated). Non-waypoint
     * lines come first, then all waypoints.
     *
     * @param existingContents current file text, or {@code null}/empty for a new file
     * @param toAdd            waypoints to add if not already present
     */
    public static String merge(String existingContents, List<XaeroWaypoint> toAdd) {
        // An existing file that fails to parse still keeps all its lines, as other lines.
        ParsedFile existing = parse(existingContents);
        List<XaeroWaypoint> merged = new ArrayList<>(existing.waypoints());
        // Candidates are checked against the growing list, so duplicates inside toAdd are also
        // added only once.
        outer:
        for (XaeroWaypoint candidate : toAdd) {
            for (XaeroWaypoint present : merged) {
                if (sameSpot(present, candidate)) continue outer;
            }
            merged.add(candidate);
        }
        return render(existing.otherLines(), merged);
    }

    /**
     * Whether two waypoints occupy the same spot, regardless of their set. Matches on x, z,
     * y (a {@code ~} y only equals another {@code ~}) and name.
     */
    private static boolean sameSpot(XaeroWaypoint a, XaeroWaypoint b) {
        // The set is ignored, so the same spot in another set still counts as present. A null y
        // only matches another null.
        return a.x() == b.x()
                && a.z() == b.z()
                && Objects.equals(a.y(), b.y())
                && a.name().equals(b.name());
    }

    /**
     * Removes every waypoint whose column and name match one of {@code toRemove}, leaving all
     * other waypoints and every non-waypoint line in their original order.
     *
     * @param existingContents current file text, or {@code null}/empty for a new file
     * @param toRemove         waypoints to strip
     */
    public static String removeAll(String existingContents, List<XaeroWaypoint> toRemove) {
        ParsedFile existing = parse(existingContents);
        // An empty removal list still returns a normalized file. It is the same as the input apart
        // from LF endings and other lines moved first.
        if (toRemove.isEmpty()) return render(existing.otherLines(), existing.waypoints());
        List<XaeroWaypoint> kept = new ArrayList<>();
        for (XaeroWaypoint wp : existing.waypoints()) {
            boolean doomed = false;
            for (XaeroWaypoint target : toRemove) {
                if (sameColumn(wp, target)) { doomed = true; break; }
            }
            if (!doomed) kept.add(wp);
        }
        return render(existing.otherLines(), kept);
    }

    /** A column match: same x/z/name. Ignores y so a "~" and a real y at the same column match. */
    private static boolean sameColumn(XaeroWaypoint a, XaeroWaypoint b) {
        // Compare sameSpot: y is left out here, so removing a waypoint also removes its copy with
        // an unknown height.
        return a.x() == b.x() && a.z() == b.z() && a.name().equals(b.name());
    }

    /**
     * Other lines always come before waypoints, so lines that were mixed lose their original
     * interleaving. Every line ends with LF, including the last.
     */
    private static String render(List<String> otherLines, List<XaeroWaypoint> waypoints) {
        StringBuilder sb = new StringBuilder();
        for (String line : otherLines) sb.append(line).append('\n');
        for (XaeroWaypoint wp : waypoints) sb.append(serialize(wp)).append('\n');
        return sb.toString();
    }

    /**
     * Builds the Xaero-readable line for a chat share. Name is cut to 32 characters and
     * initials to 3; disabled off, type 0, no set or trailing fields.
     */
    public static String chatShareLine(XaeroWaypoint wp) {
        // Truncation happens before sanitize, so the limits count original characters. Sanitize
        // replaces one character with one, so the length stays the same.
        String name = sanitize(truncate(wp.name(), 32));
        String initials = sanitize(truncate(wp.initials(), 3));
        String y = wp.y() == null ? "~" : wp.y().toString();
        return CHAT_TAG + name + ':' + initials + ':' + wp.x() + ':' + y + ':' + wp.z()
                + ':' + wp.colorOrdinal() + ":false:0";
    }

    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength);
    }

    // --- Xaero chat keyword ---

    /** Opening keyword of a Xaero in-chat waypoint link. */
    private static final String CHAT_TAG = "xaero-waypoint:";

    // --- Color mapping (palette ordinal <-> RGB) ---

    /**
     * Waypoint colour palette; a colour ordinal resolves to
     * {@code rgb = palette[ordinal] | 0xFF000000}. evraLix maps between the RGB int used
     * throughout the rest of the mod and this palette index; for RGB -> ordinal it picks the
     * nearest palette entry.
     */
    private static final int[] COLOR_PALETTE = {
            0x000000, // 0  black
            0x0000AA, // 1  dark blue
            0x00AA00, // 2  dark green
            0x00AAAA, // 3  dark aqua
            0xAA0000, // 4  dark red
            0xAA00AA, // 5  dark purple
            0xFFAA00, // 6  gold
            0xAAAAAA, // 7  gray
            0x555555, // 8  dark gray
            0x5555FF, // 9  blue
            0x55FF55, // 10 green
            0x55FFFF, // 11 aqua
            0xFF0000, // 12 red
            0xFF55FF, // 13 purple
            0xFFFF55, // 14 yellow
            0xFFFFFF, // 15 white
            0xFF00FF, // 16 magenta
            0xADD8E6, // 17 light blue
            0x00FF00, // 18 pure green
            0xFFC0CB, // 19 pink
            0x8B4513  // 20 brown
    };

    /** Number of palette colors ({@code 0..colorCount()-1}). */
    public static int colorCount() { return COLOR_PALETTE.length; }

    /** Nearest palette ordinal for an ARGB/RGB color. Alpha is ignored. */
    public static int nearestColorOrdinal(int argb) {
        // The alpha byte is dropped by the masks, so any alpha with the same RGB gives the same
        // ordinal.
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int best = 0;
        long bestDist = Long.MAX_VALUE;
        for (int i = 0; i < COLOR_PALETTE.length; i++) {
            int entry = COLOR_PALETTE[i];
            long dr = r - ((entry >> 16) & 0xFF);
            long dg = g - ((entry >> 8) & 0xFF);
            long db = b - (entry & 0xFF);
            // Squared Euclidean distance in RGB. Only a strictly smaller distance wins, so a tie
            // keeps the lower ordinal. For pure red 0xFF0000, entry 12 gives 0.
            long dist = dr * dr + dg * dg + db * db;
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return best;
    }

    /**
     * RGB (with full alpha, ready for a Minecraft {@code ARGB} tint) for a palette ordinal.
     * An out-of-range ordinal falls back to ordinal 0.
     */
    public static int rgbForColorOrdinal(int ordinal) {
        // Out-of-range values from parsed files come out as ordinal 0 instead of throwing an array
        // index error.
        int safe = (ordinal >= 0 && ordinal < COLOR_PALETTE.length) ? ordinal : 0;
        return 0xFF000000 | COLOR_PALETTE[safe];
    }

    /**
     * Derives an initials string from a name: its first character, upper-cased.
     * Blank names get a neutral "X".
     */
    public static String initialsFor(String name) {
        // Only null or an empty name gets "X". A name made of spaces gives " ".
        if (name == null || name.isEmpty()) return "X";
        // Locale.ROOT keeps the result the same on every system locale.
        return String.valueOf(name.charAt(0)).toUpperCase(Locale.ROOT);
    }
}
