// Stand-in for the game's GUI render-state extractor: no renderer, it keeps the texts drawn in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }
}
