// Stand-in for Xaero's Minimap's built-in HUD modules: only the minimap and its current session.
package xaero.hud.minimap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import xaero.hud.minimap.module.MinimapSession;

public final class BuiltInHudModules {
    public static final BuiltInHudModules MINIMAP = new BuiltInHudModules();

    private MinimapSession session;
    private Level sessionLevel;

    private BuiltInHudModules() {}

    /** The session of the joined world, a new one for each world joined; null without a world. */
    public MinimapSession getCurrentSession() {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null) return null;
        if (client.level != sessionLevel) {
            session = new MinimapSession(client);
            sessionLevel = client.level;
        }
        return session;
    }
}
