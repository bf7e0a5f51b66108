package com.evralix.client;

import com.evralix.EvraLix;
import com.evralix.JsonStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * The mod's settings, kept in config/evralix/config.json. A missing or unreadable file gives
 * the defaults.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    /**
     * Settings absent from the file keep these initial values, because Gson builds the object
     * through its no-argument constructor.
     */
    public Ping ping = new Ping();
    public XaeroIntegration xaeroIntegration = new XaeroIntegration();

    /** How far the ping ray reaches and what stops it. */
    public static class Ping {
        /** Reach as far as the render distance instead of {@link #maxDistance}. */
        public boolean followRenderDistance = true;
        /** In blocks. */
        public int maxDistance = 256;
        public boolean hitFluids = false;
    }

    public static class XaeroIntegration {
        public boolean enabled = true;
    }

    /** The settings, loaded from the file the first time. */
    public static ModConfig get() {
        // Loaded once per run; every caller gets the same object, so edits made on the screen are
        // seen before any save.
        if (instance == null) {
            instance = new ModConfig();
            String json = JsonStore.read(file());
            try {
                // Gson gives null for empty text, which keeps the defaults already in place.
                ModConfig read = json == null ? null : GSON.fromJson(json, ModConfig.class);
                if (read != null) instance = read;
            } catch (Exception e) {
                EvraLix.LOGGER.warn("Could not read the settings; using the defaults", e);
            }
        }
        return instance;
    }

    public void save() {
        try {
            // Logged, not thrown, so pressing Done still returns to the parent screen.
            JsonStore.write(file(), GSON.toJson(this));
        } catch (Exception e) {
            EvraLix.LOGGER.warn("Failed to save the settings", e);
        }
    }

    private static Path file() {
        return new File(Minecraft.getInstance().gameDirectory, "config/evralix/config.json").toPath();
    }
}
