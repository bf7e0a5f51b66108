package com.evralix.client;

import java.util.Random;

/**
 * The waypoint colour swatch: a hue selector plus a shade selector. Each hue is a shade
 * family (dark -> pure hue -> light), so the picker holds 12 hues × 15 shades + 15 greys
 * = 195 colours.
 *
 * <p>A colour is identified by a {@code (base, shade)} pair. {@link #nearestMatch} maps an
 * arbitrary colour to one of these; {@link #random()} picks a random colour from the grid.
 */
public final class WaypointColors {

    /** Shades along a family: darkened end, index 7 pure colour, lightened end. */
    public static final int SHADE_COUNT = 15;

    /**
     * Holds only static tables and helpers, so it is never instantiated.
     */
    private WaypointColors() {}

    /**
     * 12 hue families, each {@link #SHADE_COUNT} shades. Index 0 is the darkest end; index 7
     * is the pure colour; the last is the lightest.
     */
    public static final int[][] HUE_FAMILIES = {
            // red
            {-14417920, -12386304, -10354688, -8257536, -6225920, -4194304, -2097152, -65536, -57312, -49088,
                    -40864, -32640, -24416, -16192, -7968},
            // orange
            {-14413312, -12377600, -10342144, -8240896, -6205184, -4169728, -2068480, -32768, -28640, -24512,
                    -20384, -16256, -12128, -8000, -3872},
            // yellow
            {-14408704, -12369152, -10329600, -8224256, -6184704, -4145152, -2039808, -256, -224, -192, -160,
                    -128, -96, -64, -32},
            // lime
            {-15588352, -14531840, -13540864, -12484096, -11427584, -10436608, -9379840, -8323328, -7274720,
                    -6226112, -5177504, -4128896, -3080288, -2031680, -983072},
            // green
            {-16768000, -16760064, -16752128, -16743936, -16736000, -16728064, -16719872, -16711936, -14614752,
                    -12517568, -10420384, -8323200, -6226016, -4128832, -2031648},
            // spring green
            {-16767982, -16760030, -16752079, -16743871, -16735919, -16727968, -16719760, -16711808, -14614640,
                    -12517472, -10420304, -8323136, -6225968, -4128800, -2031632},
            // cyan
            {-16767964, -16759997, -16752030, -16743806, -16735839, -16727872, -16719648, -16711681, -14614529,
                    -12517377, -10420225, -8323073, -6225921, -4128769, -2031617},
            // azure
            {-16772572, -16768445, -16764574, -16760446, -16756319, -16752448, -16748320, -16744193, -14642945,
                    -12541697, -10440449, -8339201, -6237953, -4136705, -2035457},
            // blue
            {-16777180, -16777149, -16777118, -16777086, -16777055, -16777024, -16776992, -16776961, -14671617,
                    -12566273, -10460929, -8355585, -6250241, -4144897, -2039553},
            // violet
            {-15597532, -14548925, -13565854, -12517246, -11468639, -10485568, -9436960, -8388353, -7331585,
                    -6274817, -5218049, -4161281, -3104513, -2047745, -990977},
            // magenta
            {-14417884, -12386237, -10354590, -8257406, -6225759, -4194112, -2096928, -65281, -57089, -48897,
                    -40705, -32513, -24321, -16129, -7937},
            // rose
            {-14417902, -12386270, -10354639, -8257471, -6225839, -4194208, -2097040, -65408, -57200, -48992,
                    -40784, -32576, -24368, -16160, -7952}
    };

    /** Pure-grey family ({@link #SHADE_COUNT} steps, darkest first, white last). */
    public static final int[] GRAYSCALE_FAMILY = {-16250872, -15132391, -13948117, -12763843, -11645362,
            -10461088, -9276814, -8158333, -6974059, -5789785, -4671304, -3487030, -2302756, -1184275, -1};

    /**
     * Representative colour for each hue family (its shade 6), followed by white and black,
     * for the hue selector.
     */
    public static final int[] FAMILY_BAR = {-2097152, -2068480, -2039808, -9379840, -16719872, -16719760,
            -16719648, -16748320, -16776992, -9436960, -2096928, -2097040, -1, -16777216};

    /**
     * Any base index at or above this value selects the grayscale family.
     */
    private static final int HUE_COUNT = HUE_FAMILIES.length;

    /** Base index meaning "white"; selects the grayscale family. */
    public static final int WHITE_INDEX = HUE_COUNT;
    /** Base index meaning "black"; also selects the grayscale family. */
    public static final int BLACK_INDEX = HUE_COUNT + 1;

    /** The active row for a family — the hue family, or the grayscale family. */
    public static int[] familyOf(int baseIndex) {
        // Both WHITE_INDEX and BLACK_INDEX select the same grey ramp. The two values differ only
        // in which swatch the hue selector shows as active.
        return baseIndex < HUE_COUNT ? HUE_FAMILIES[baseIndex] : GRAYSCALE_FAMILY;
    }

    /**
     * Maps an arbitrary colour to the nearest grid entry, searching every hue
     * family's every shade and the grayscale ramp and returning the closest by
     * RGB distance. The result is {@code {baseIndex, shadeIndex}}; a grey match uses
     * {@link #WHITE_INDEX} for the lighter half of the ramp and {@link #BLACK_INDEX} otherwise.
     */
    public static int[] nearestMatch(int argb) {
        // Hue shades and greys are searched separately, and a grey wins only when it is strictly
        // closer. On a tie the hue entry is kept.
        int bestHue = 0, bestHueShade = 0;
        long bestHueDist = Long.MAX_VALUE;
        for (int h = 0; h < HUE_COUNT; h++) {
            int[] family = HUE_FAMILIES[h];
            for (int s = 0; s < family.length; s++) {
                long d = distance(family[s], argb);
                if (d < bestHueDist) { bestHueDist = d; bestHue = h; bestHueShade = s; }
            }
        }
        int bestGray = 0;
        long bestGrayDist = Long.MAX_VALUE;
        for (int i = 0; i < GRAYSCALE_FAMILY.length; i++) {
            long d = distance(GRAYSCALE_FAMILY[i], argb);
            if (d < bestGrayDist) { bestGrayDist = d; bestGray = i; }
        }
        if (bestGrayDist < bestHueDist) {
            // With 15 greys, 15/2 is 7, so shades 7..14 report white and 0..6 report black.
            int base = (bestGray >= GRAYSCALE_FAMILY.length / 2) ? WHITE_INDEX : BLACK_INDEX;
            return new int[]{base, bestGray};
        }
        return new int[]{bestHue, bestHueShade};
    }

    /**
     * Alpha is ignored. Each channel difference is within ±255, so a long holds the squared sum
     * comfortably.
     */
    private static long distance(int a, int b) {
        int dr = ((a >> 16) & 0xFF) - ((b >> 16) & 0xFF);
        int dg = ((a >> 8) & 0xFF) - ((b >> 8) & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return (long) dr * dr + (long) dg * dg + (long) db * db;
    }

    /** Picks a random ARGB colour from every hue family and the grayscale ramp. */
    public static int random() {
        // A new Random is made on each call, and every one of the 195 swatches is equally likely.
        Random rand = new Random();
        int totalHueShades = HUE_COUNT * SHADE_COUNT;
        int totalShades = totalHueShades + GRAYSCALE_FAMILY.length;
        int pick = rand.nextInt(totalShades);

        if (pick < totalHueShades) {
            // For pick 37, the hue is 37/15 = 2 and the shade is 37%15 = 7.
            return HUE_FAMILIES[pick / SHADE_COUNT][pick % SHADE_COUNT];
        } else {
            return GRAYSCALE_FAMILY[pick - totalHueShades];
        }
    }
}
