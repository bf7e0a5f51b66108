// Stand-in for a game level: its dimension and the solid and fluid blocks set in it.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Level {
    private final ResourceKey<Level> dimension;
    private final Set<BlockPos> solids = new HashSet<>();
    private final Set<BlockPos> fluids = new HashSet<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void setBlock(BlockPos pos, boolean fluid) {
        (fluid ? fluids : solids).add(pos);
    }

    /**
     * Follows the ray block by block from its start to its end. The first solid block (or fluid
     * block, with {@link ClipContext.Fluid#ANY}) is a BLOCK hit on the face the ray entered; no
     * such block is a MISS at the block of the ray's end.
     */
    public BlockHitResult clip(ClipContext context) {
        double[] start = {context.from.x(), context.from.y(), context.from.z()};
        double[] delta = {context.to.x() - start[0], context.to.y() - start[1], context.to.z() - start[2]};
        int[] block = new int[3];
        int[] step = new int[3];
        // The ray's progress, 0 at its start and 1 at its end, at which it leaves the current
        // block along each axis, and how much one whole block along that axis adds.
        double[] leave = new double[3];
        double[] perBlock = new double[3];
        int axis = 0;
        for (int a = 0; a < 3; a++) {
            block[a] = (int) Math.floor(start[a]);
            step[a] = (int) Math.signum(delta[a]);
            perBlock[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / delta[a]);
            leave[a] = step[a] == 0 ? Double.POSITIVE_INFINITY
                    : (step[a] > 0 ? block[a] + 1 - start[a] : start[a] - block[a]) * perBlock[a];
            if (Math.abs(delta[a]) > Math.abs(delta[axis])) axis = a;
        }
        // A zero-length ray still tests its start block here; Minecraft returns a miss for it at
        // once.
        while (true) {
            BlockPos pos = new BlockPos(block[0], block[1], block[2]);
            // All set blocks act as full cubes; Minecraft tests each block's shape.
            if (solids.contains(pos) || (context.fluid == ClipContext.Fluid.ANY && fluids.contains(pos))) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos, enteredFace(axis, step[axis]));
            }
            axis = leave[0] <= leave[1] && leave[0] <= leave[2] ? 0 : leave[1] <= leave[2] ? 1 : 2;
            if (leave[axis] > 1) break;
            block[axis] += step[axis];
            leave[axis] += perBlock[axis];
        }
        return new BlockHitResult(HitResult.Type.MISS,
                BlockPos.containing(context.to.x(), context.to.y(), context.to.z()), enteredFace(axis, step[axis]));
    }

    /** The face a ray moving along the axis in the step's direction goes in through. */
    private static Direction enteredFace(int axis, int step) {
        return switch (axis) {
            case 0 -> step > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> step > 0 ? Direction.DOWN : Direction.UP;
            default -> step > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }
}
