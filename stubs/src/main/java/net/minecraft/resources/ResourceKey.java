// Stand-in for the game's registry entry key: the registry and the entry's identifier.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(Identifier registry, Identifier identifier) {
        return new ResourceKey<>(registry, identifier);
    }
}
