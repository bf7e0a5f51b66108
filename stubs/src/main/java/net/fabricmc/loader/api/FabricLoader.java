// Stand-in for the Fabric loader: the mods it was started with and the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> mods = new HashSet<>();
    /** Entrypoint key -> the class names the mods list under it. */
    private final Map<String, List<String>> entrypoints = new HashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the stand-in mods by id, and every mod whose fabric.mod.json is on the classpath. */
    public void load(Collection<String> standInMods) throws IOException {
        mods.clear();
        entrypoints.clear();
        mods.addAll(standInMods);
        Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod.get("id").getAsString());
                JsonObject declared = mod.getAsJsonObject("entrypoints");
                if (declared == null) continue;
                for (Map.Entry<String, JsonElement> entry : declared.entrySet()) {
                    // Only plain class-name strings; Fabric Loader also takes objects holding an
                    // adapter and a value.
                    for (JsonElement className : entry.getValue().getAsJsonArray()) {
                        entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(className.getAsString());
                    }
                }
            }
        }
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    /** A new instance of each class listed under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String className : entrypoints.getOrDefault(key, List.of())) {
            try {
                // New instances on every call; Fabric Loader creates each entrypoint once and
                // returns it again.
                result.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the " + key + " entrypoint " + className, e);
            }
        }
        return result;
    }
}
