// Stand-in for the game client: its directory, options, overlay, open screen and joined world.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class Minecraft {
    /** The GUI-scaled size of the window every screen is laid out in. */
    private static final int GUI_WIDTH = 480;
    private static final int GUI_HEIGHT = 270;

    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public Level level;
    public Entity player;
    public Screen screen;
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Always the player here; Minecraft's camera can be another entity.
     */
    public Entity getCameraEntity() {
        return player;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    /** Makes the screen the open one and lays it out; null closes the open screen. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Null stays null here; Minecraft opens the title screen when no world is loaded.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * Joins a singleplayer world (levelName) or a server (serverIp): a new Overworld level with the
     * player standing at 0.5, 64, 0.5 looking south, then the join event fires.
     */
    public void join(String levelName, String serverIp) {
        singleplayerServer = levelName != null ? new IntegratedServer(new WorldData(levelName)) : null;
        currentServer = serverIp != null ? new ServerData(serverIp) : null;
        level = new Level(ResourceKey.create(Registries.DIMENSION, Identifier.parse("minecraft:overworld")));
        player = new Entity(0.5, 64, 0.5, 0, 0);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
    }
}
