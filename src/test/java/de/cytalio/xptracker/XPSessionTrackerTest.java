/*
 * Tests the session tracker directly in this JVM, against its shared singleton and the config
 * directory that FabricLoader reports. Each test installs a new LocalPlayer and resets the tracker
 * first, since the one instance lasts across tests. The load helper writes a JSON session file and
 * requires loadFromDisk to accept it before the figures are checked.
 */
package de.cytalio.xptracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XPSessionTrackerTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("xptracker_session.json");
    private final XPSessionTracker tracker = XPSessionTracker.getInstance();

    @BeforeEach
    void newPlayer() {
        Minecraft.getInstance().player = new LocalPlayer();
        tracker.reset();
    }

    private void load(String json) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        assertTrue(tracker.loadFromDisk());
    }

    @Test
    void figuresOfARestoredSession() throws Exception {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, shown as 1:02:05; Combat's 30 of 120 is 25
        // percent.
        load("{\"totalXPGained\": 120, \"durationMs\": 3725000, \"xpBySource\": {\"COMBAT\": 30, \"OTHER\": 90}}");
        assertEquals("1:02:05", tracker.getFormattedSessionTime());
        assertEquals(25, tracker.getSourcePercentage(XPSource.COMBAT));
        // 90000 ms is 1.5 minutes, shown as 1:30, and 300 XP over 1.5 minutes gives 200.0 per
        // minute.
        load("{\"totalXPGained\": 300, \"durationMs\": 90000}");
        assertEquals("1:30", tracker.getFormattedSessionTime());
        assertEquals(200.0, tracker.getXPPerMinute());
        // With 999 ms recorded the rate comes out as 0.0, not 300 divided by a fraction of a
        // minute.
        load("{\"totalXPGained\": 300, \"durationMs\": 999}");
        assertEquals(0.0, tracker.getXPPerMinute());
    }

    @Test
    void savedSessionComesBackPaused() {
        // Tracking is started and 40 XP gained with no event recorded, so the gain goes to Other;
        // it must survive save, reset and load, coming back both tracking and paused.
        tracker.toggleTracking();
        Minecraft.getInstance().player.giveExperiencePoints(40);
        tracker.tick(false);
        tracker.saveToDisk();
        tracker.reset();
        assertTrue(tracker.loadFromDisk());
        assertTrue(tracker.isTracking() && tracker.isPaused());
        assertEquals(40, tracker.getTotalXPGained());
        assertEquals(40, tracker.getXPBySource().get(XPSource.OTHER));
    }

    @Test
    void brokenSessionFileIsNotRestored() throws Exception {
        Files.createDirectories(FILE.getParent());
        // A string where a number belongs makes loadFromDisk report failure.
        Files.writeString(FILE, "{\"totalXPGained\": \"lots\"}");
        assertFalse(tracker.loadFromDisk());
    }
}
