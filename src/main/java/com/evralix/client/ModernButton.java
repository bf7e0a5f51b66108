/*
 * Builds the mod's buttons: modernBuilder starts a Builder with the label and press action, pos
 * and size set where the button sits, and build passes those six values to the Button constructor.
 */
package com.evralix.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * The button of the mod's screens, made through {@link #modernBuilder}.
 */
public class ModernButton extends Button {

    private ModernButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress);
    }

    public static Builder modernBuilder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * x and y stay 0 when pos is never called.
         */
        private int x;
        private int y;
        /**
         * A button whose size is never set is 150 by 20.
         */
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ModernButton build() {
            return new ModernButton(x, y, width, height, message, onPress);
        }
    }
}
