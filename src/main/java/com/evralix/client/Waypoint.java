package com.evralix.client;

import net.minecraft.core.BlockPos;

/**
 * A waypoint of the current world. Stored as JSON with the position as plain x, y, z.
 */
public class Waypoint {
    private final String name;
    /**
     * Kept as three ints rather than a BlockPos so Gson writes plain x, y and z fields.
     */
    private final int x;
    private final int y;
    private final int z;
    /** ARGB. */
    private final int color;
    /** "namespace:path"; null is read as the Overworld. */
    private final String dimension;
    /** A shared waypoint is mirrored between the Overworld and the Nether. */
    private final boolean shared;

    /**
     * A file entry without color or shared reads as 0 and false, the Java defaults Gson leaves for
     * absent fields.
     */
    public Waypoint(String name, BlockPos pos, int color, String dimension, boolean shared) {
        this.name = name;
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
        this.color = color;
        this.dimension = dimension;
        this.shared = shared;
    }

    public String getName() {
        return name;
    }

    public BlockPos getPos() {
        // A new BlockPos on each call; compare positions with equals, as mergeFrom does.
        return new BlockPos(x, y, z);
    }

    public int getColor() {
        return color;
    }

    public String getDimension() {
        return dimension;
    }

    public boolean isShared() {
        return shared;
    }
}
