// Stand-in for Fabric Loader (plain): reads each fabric.mod.json on the classpath, creates the mods'
// entrypoints; the config folder is config/ in the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    /** New instances of the entrypoints under key, created through the game's class loader. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String name : values("entrypoints", key)) {
            try {
                Class<?> c = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
                entrypoints.add(type.cast(c.getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    /** Stand-in only: a top-level field of every mod's fabric.mod.json ("id", "mixins"), as strings. */
    public List<String> modValues(String field) { return values(null, field); }

    private List<String> values(String object, String field) {
        List<String> values = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject holder = object == null ? mod : mod.getAsJsonObject(object);
            JsonElement value = holder == null ? null : holder.get(field);
            if (value != null && value.isJsonArray()) value.getAsJsonArray().forEach(v -> values.add(v.getAsString()));
            else if (value != null) values.add(value.getAsString());
        }
        return values;
    }
}
