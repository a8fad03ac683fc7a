/*
 * Holds the tracker's settings as public fields that Gson writes to and reads from xptracker.json
 * in the Fabric config directory. getInstance loads once and then returns that same object, so
 * code that changes its fields and calls save works on one shared copy; load on its own builds a
 * new object on every call. Reading never throws: a missing file, a failed parse or an empty file
 * each give an object holding the field defaults.
 */
package de.cytalio.xptracker.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The tracker's settings, kept as JSON in the config folder. Field initialisers are the defaults.
 */
public class XPTrackerConfig {

    /**
     * Pretty printing writes entries such as "hudScale": 1.5, with a space after the colon, which
     * the settings tests search for in the saved file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(), "xptracker.json");

    private static XPTrackerConfig instance;

    public boolean persistSessions = true;
    public boolean showSessionSummary = true;

    public boolean hudEnabled = true;
    /** A HudPosition constant's name, read back through getHudPosition. */
    public String hudPosition = HudPosition.TOP_LEFT.name();
    public float hudScale = 1.0f;
    /**
     * Packed ARGB ints, drawn by the HUD as #FFFFFFFF text and a #80000000 box in the tests.
     */
    public int hudColor = 0xFFFFFFFF;
    public int hudBackgroundColor = 0x80000000;
    public boolean showBackground = true;

    public boolean showTotalXP = true;
    public boolean showLevelGains = true;
    public boolean showXPPerMinute = true;
    public boolean showSessionTime = true;
    public boolean showCurrentLevel = true;
    public boolean showXPSources = true;

    public enum HudPosition { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    /** Loaded from disk on the first call. */
    public static XPTrackerConfig getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    /** A missing or unreadable file gives the defaults. */
    static XPTrackerConfig load() {
        if (!CONFIG_FILE.exists()) return new XPTrackerConfig();

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Gson builds the object through the no-argument constructor, so keys absent from the
            // file keep their initialiser values: {"persistSessions": false} still leaves hudScale
            // at 1.0.
            XPTrackerConfig config = GSON.fromJson(reader, XPTrackerConfig.class);
            return config != null ? config : new XPTrackerConfig();
        } catch (Exception e) {
            // Catches any exception, including Gson's syntax errors, so a value such as "big" for
            // hudScale gives full defaults rather than a half-read object.
            System.err.println("Failed to load XPTracker config: " + e.getMessage());
            return new XPTrackerConfig();
        }
    }

    /** An unknown name gives TOP_LEFT. */
    public HudPosition getHudPosition() {
        try {
            // valueOf is case-sensitive, so "top_right" falls back to TOP_LEFT; a JSON null for
            // hudPosition reaches here as a NullPointerException and gets the same fallback.
            return HudPosition.valueOf(hudPosition);
        } catch (IllegalArgumentException | NullPointerException e) {
            return HudPosition.TOP_LEFT;
        }
    }

    public void save() {
        try {
            // Creates the config folder first so a save works before it exists; if this fails, the
            // FileWriter below throws and the error is only printed.
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save XPTracker config: " + e.getMessage());
        }
    }
}
