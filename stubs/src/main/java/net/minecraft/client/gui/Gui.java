// Stand-in for the in-game HUD: keeps the overlay message above the hotbar.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public Component overlayMessage;

    /**
     * Ignores animateColor, and the message never fades, unlike Minecraft.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessage = message;
    }
}
