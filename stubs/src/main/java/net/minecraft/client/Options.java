// Stand-in for the game's options: only the render distance.
package net.minecraft.client;

public class Options {
    /** In chunks. */
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() {
        // Not capped by the server's view distance, unlike Minecraft.
        return renderDistance;
    }
}
