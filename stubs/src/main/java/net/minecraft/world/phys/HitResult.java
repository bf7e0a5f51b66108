// Stand-in for the game's ray hit result: whether the ray hit something.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
        MISS,
        BLOCK
    }

    private final Type type;

    protected HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
