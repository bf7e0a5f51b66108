/*
 * Test helpers that start the game in a temporary game directory, press buttons by their label
 * text and read the overlay message a press showed, list the labels of the open screen, and write
 * fixture files.
 */
package com.evralix.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/** Starts the game as the launcher does, and presses its buttons as the player would. */
final class TestGame {

    private TestGame() {}

    static Minecraft start(Path dir, String... args) throws IOException {
        // --gameDir comes first, so every config path the mod builds lies under dir; the caller's
        // arguments follow.
        return Main.start(Stream.concat(Stream.of("--gameDir", dir.toString()), Stream.of(args)).toArray(String[]::new));
    }

    /** Presses the button and gives the overlay message it showed, or null. */
    static String click(Minecraft client, String words) {
        // Cleared first so that a message from an earlier click is not mistaken for this one's.
        client.gui.overlayMessage = null;
        assertTrue(Main.click(client, words), "no button holds " + words);
        Component overlay = client.gui.overlayMessage;
        return overlay == null ? null : overlay.getString();
    }

    static List<String> buttons(Minecraft client) {
        List<String> labels = new ArrayList<>();
        // Each child is cast to Button, so a screen holding any other widget throws
        // ClassCastException.
        client.screen.children().forEach(child -> labels.add(((Button) child).getMessage().getString()));
        return labels;
    }

    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        // A plain write with no .bak copy, unlike JsonStore.write.
        Files.writeString(file, text);
    }
}
