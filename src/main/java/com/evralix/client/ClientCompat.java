package com.evralix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The calls into the game client that the screens make, kept in one place.
 */
public final class ClientCompat {

    /**
     * Static helpers only, so never instantiated.
     */
    private ClientCompat() {}

    /** Opens the screen; null closes the open one. */
    public static void setScreen(Minecraft client, Screen screen) {
        client.setScreen(screen);
    }

    /** Shows the message above the hotbar. */
    public static void setOverlayMessage(Minecraft client, Component message, boolean animateColor) {
        // The settings screen passes false for animateColor; the tests read the message back from
        // client.gui.
        client.gui.setOverlayMessage(message, animateColor);
    }
}
