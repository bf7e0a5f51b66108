// Stand-in for the game's namespaced identifier, "namespace:path".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /** "minecraft" is the namespace when the text names none. */
    public static Identifier parse(String text) {
        // No character check here; Minecraft throws on an invalid identifier.
        int colon = text.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", text)
                : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
