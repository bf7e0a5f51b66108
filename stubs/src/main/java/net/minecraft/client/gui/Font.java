// Stand-in for the game's font: texts are kept as strings, so it has no glyphs to hold.
package net.minecraft.client.gui;

public class Font {
}
