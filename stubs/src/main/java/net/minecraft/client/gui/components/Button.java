// Stand-in for the game's button: a label and an action run when it is pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;
    private final OnPress onPress;

    public interface OnPress {
        void onPress(Button button);
    }

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /**
     * Draws only the label, centred, in this stub; the game's button also draws its background.
     */
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        extractor.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
