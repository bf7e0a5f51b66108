/*
 * Checks that nearestMatch returns an index and a shade for pure red and for a blue with no alpha
 * bits, and the white or black index for near-white and near-black greys.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class WaypointColorsTest {

    @Test
    void nearestMatchFindsTheHueShadeOrTheGreyHalf() {
        assertArrayEquals(new int[]{0, 7}, WaypointColors.nearestMatch(0xFFFF0000));
        assertArrayEquals(new int[]{8, 6}, WaypointColors.nearestMatch(0x000000E0));
        assertArrayEquals(new int[]{WaypointColors.WHITE_INDEX, 14}, WaypointColors.nearestMatch(0xFFFEFEFE));
        assertArrayEquals(new int[]{WaypointColors.BLACK_INDEX, 0}, WaypointColors.nearestMatch(0xFF0A0A0A));
    }
}
