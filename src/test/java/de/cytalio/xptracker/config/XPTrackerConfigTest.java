/*
 * Tests loading and saving the config against the file in FabricLoader's config directory, which
 * these tests share and overwrite. Covers the fallbacks: a missing or malformed file gives
 * defaults, and an unknown position name reads as TOP_LEFT.
 */
package de.cytalio.xptracker.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class XPTrackerConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("xptracker.json");

    @Test
    void missingOrBrokenFileGivesDefaults() throws Exception {
        // Deleting the file sends load down its no-file branch.
        Files.deleteIfExists(FILE);
        assertEquals(1.0f, XPTrackerConfig.load().hudScale);
        Files.createDirectories(FILE.getParent());
        // Truncated JSON with a string for a float makes Gson throw, so load returns defaults,
        // checked here on two fields.
        Files.writeString(FILE, "{\"hudScale\": \"big\"");
        XPTrackerConfig config = XPTrackerConfig.load();
        assertEquals(1.0f, config.hudScale);
        assertEquals(0x80000000, config.hudBackgroundColor);
    }

    @Test
    void saveThenLoadKeepsValues() {
        XPTrackerConfig config = new XPTrackerConfig();
        config.hudPosition = "TOP_RIGHT";
        config.hudScale = 0.5f;
        config.hudColor = 0xFF00FF00;
        config.showXPSources = false;
        config.save();
        // Reads back through the same file save just wrote, checking the four changed fields, the
        // position by way of getHudPosition.
        XPTrackerConfig loaded = XPTrackerConfig.load();
        assertEquals(XPTrackerConfig.HudPosition.TOP_RIGHT, loaded.getHudPosition());
        assertEquals(0.5f, loaded.hudScale);
        assertEquals(0xFF00FF00, loaded.hudColor);
        assertFalse(loaded.showXPSources);
    }

    @Test
    void unknownPositionGivesDefault() {
        XPTrackerConfig config = new XPTrackerConfig();
        config.hudPosition = "MIDDLE";
        assertEquals(XPTrackerConfig.HudPosition.TOP_LEFT, config.getHudPosition());
    }
}
