// Stand-in for the game's registry keys: only the dimension registry.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public final class Registries {
    /**
     * An Identifier here; Minecraft's is a ResourceKey of the dimension registry.
     */
    public static final Identifier DIMENSION = Identifier.parse("minecraft:dimension");

    private Registries() {}
}
