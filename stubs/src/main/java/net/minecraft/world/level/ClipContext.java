// Stand-in for the game's ray: from where to where, and whether fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block {
        VISUAL
    }

    public enum Fluid {
        NONE,
        ANY
    }

    final Vec3 from;
    final Vec3 to;
    final Fluid fluid;

    /**
     * Block and entity are ignored here; Minecraft uses them to pick block shapes.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }
}
