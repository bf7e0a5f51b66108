// Stand-in for the game's text component: a translation key resolved from the mods' en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** Each namespace's language file, read once; an empty object when the classpath has none. */
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The translated text with each %s filled by the next argument; the key itself when untranslated. */
    public String getString() {
        // Searches only the namespace before the key's first dot; Minecraft merges all loaded
        // language files.
        JsonObject language = LANGUAGES.computeIfAbsent(key.substring(0, Math.max(0, key.indexOf('.'))),
                Component::readLanguage);
        String text = language.has(key) ? language.get(key).getAsString() : key;
        StringBuilder out = new StringBuilder();
        int from = 0;
        int next = 0;
        // Only %s here; Minecraft also handles %1$s and %%.
        for (int at = text.indexOf("%s"); at >= 0 && next < args.length; at = text.indexOf("%s", from)) {
            out.append(text, from, at).append(args[next++]);
            from = at + 2;
        }
        return out.append(text.substring(from)).toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private static JsonObject readLanguage(String namespace) {
        try (InputStream in = Component.class.getClassLoader()
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
