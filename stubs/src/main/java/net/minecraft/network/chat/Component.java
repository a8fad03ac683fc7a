// Stand-in for Minecraft's Component (plain): literal or translatable text with a style, rendered
// in English from each mod's assets/<mod id>/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.fabricmc.loader.api.FabricLoader;

public class Component {
    private static Map<String, String> language;
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null); }

    public static Component empty() { return literal(""); }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Style getStyle() { return style; }

    /** The text as shown: a translation's %s and %n$s are filled with its arguments. */
    public String getString() {
        if (args == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        return String.format(language().getOrDefault(text, text), shown);
    }

    /**
     * Read once, from each mod id's en_us.json only; the game's own strings and other languages
     * are never loaded here, so a vanilla key shows as the key itself.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String mod : FabricLoader.getInstance().modValues("id")) {
                var in = Component.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json");
                if (in == null) continue;
                try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
