// Stand-in for the game's launcher: loads the mod, joins a world, opens Mod Menu's config screen and reads typed input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * Arguments: {@code --gameDir DIR} (default {@code run}), {@code --world NAME} or {@code --server ADDRESS},
 * and {@code --noXaero} to start without Xaero's Minimap. Commands, one a line: {@code click WORDS},
 * {@code scroll up}, {@code scroll down}, {@code quit}.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        Minecraft client = start(args);
        print(client);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.strip().equals("quit"); line = input.readLine()) {
            String command = line.strip();
            if (command.startsWith("click ")) {
                String words = command.substring("click ".length());
                if (!click(client, words)) System.out.println("No button holds: " + words);
            } else if (command.equals("scroll up") || command.equals("scroll down")) {
                if (client.screen != null) client.screen.mouseScrolled(0, 0, 0, command.equals("scroll up") ? 1 : -1);
            } else if (!command.isEmpty()) {
                System.out.println("Commands: click WORDS, scroll up, scroll down, quit");
            }
            print(client);
        }
    }

    /**
     * Creates the game, loads the mods ("main", then "client" entrypoints), joins the world if one
     * is named and opens the "modmenu" entrypoint's config screen with no parent, as Mod Menu does.
     */
    public static Minecraft start(String... args) throws IOException {
        String gameDir = "run";
        String world = null;
        String server = null;
        List<String> mods = new ArrayList<>(List.of("minecraft", "fabricloader", "fabric-api", "modmenu", "xaerominimap"));
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[++i];
                case "--world" -> world = args[++i];
                case "--server" -> server = args[++i];
                case "--noXaero" -> mods.remove("xaerominimap");
                // Unknown arguments throw here; the game's launcher accepts and ignores them.
                default -> throw new IllegalArgumentException("Unknown argument: " + args[i]);
            }
        }
        Minecraft client = new Minecraft(new File(gameDir));
        FabricLoader loader = FabricLoader.getInstance();
        loader.load(mods);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        if (world != null || server != null) client.join(world, server);
        for (ModMenuApi api : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
            client.setScreen(api.getModConfigScreenFactory().create(null));
        }
        return client;
    }

    /** Presses the first button of the open screen whose label holds the words; false when none does. */
    public static boolean click(Minecraft client, String words) {
        if (client.screen == null) return false;
        for (GuiEventListener child : client.screen.children()) {
            if (child instanceof Button button && button.getMessage().getString().contains(words)) {
                button.onPress();
                return true;
            }
        }
        return false;
    }

    /** Prints the texts the open screen draws, buttons in brackets, then the overlay message once. */
    private static void print(Minecraft client) {
        if (client.screen == null) {
            System.out.println("no screen");
        } else {
            GuiGraphicsExtractor extractor = new GuiGraphicsExtractor();
            client.screen.extractRenderState(extractor, 0, 0, 1.0f);
            Set<String> labels = new HashSet<>();
            for (GuiEventListener child : client.screen.children()) {
                if (child instanceof Button button) labels.add(button.getMessage().getString());
            }
            for (String text : extractor.texts) System.out.println(labels.contains(text) ? "[" + text + "]" : text);
        }
        if (client.gui.overlayMessage != null) {
            System.out.println("overlay: " + client.gui.overlayMessage.getString());
            client.gui.overlayMessage = null;
        }
        System.out.println();
    }
}
