package de.cytalio.xptracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screen, opened from Mod Menu in the stand-in client. */
class SettingsTest {
    private static final String HUD = "join\nkey J\ntick 1\nhud\n";

    @TempDir
    Path dir;

    /**
     * Returns the last fill line printed, or "none" when no box was drawn, so a test compares only
     * the final frame.
     */
    private static String fill(String out) {
        return out.lines().filter(l -> l.startsWith("[hud] fill")).reduce((a, b) -> b).orElse("none");
    }

    @Test
    void savedSettingsTakeEffectAtOnceAndAfterRestart() throws Exception {
        String out = Client.run(dir, "modmenu\nset 4 BOTTOM_RIGHT\nset 5 150\nsave\nclose\n" + HUD);
        String json = Files.readString(dir.resolve("config/xptracker.json"));
        assertTrue(json.contains("\"hudPosition\": \"BOTTOM_RIGHT\"") && json.contains("\"hudScale\": 1.5"), json);
        // The default box is 152 by 52 (10,10 to 162,62); at scale 1.5 it is 228 by 78, and placed
        // 10 from the bottom-right of 480x270 it runs from 470-228=242, 260-78=182 to 470,260.
        assertEquals("[hud] fill 242,182 to 470,260 #80000000", fill(out));
        // A second run in the same directory reads the saved file and draws the same box.
        assertEquals(fill(out), fill(Client.run(dir, HUD)));
    }

    @Test
    void refusedValuesAndCloseWithoutSaveChangeNothing() throws Exception {
        // 155 is refused because (155-50) % 10 = 5 and MIDDLE is no constant; #00FF00 is accepted
        // but dropped on close, so no file is written and the box and white text stay at their
        // defaults.
        String out = Client.run(dir, "modmenu\nset 5 155\nset 4 MIDDLE\nset 6 #00FF00\nclose\n" + HUD);
        assertTrue(out.contains("[screen] refused: 5 155 (50 to 200 in steps of 10)"), out);
        assertTrue(out.contains("[screen] refused: 4 MIDDLE"), out);
        assertFalse(Files.exists(dir.resolve("config/xptracker.json")));
        assertEquals("[hud] fill 10,10 to 162,62 #80000000", fill(out));
        assertTrue(out.contains("\"Level: 0\" at 14,14 #FFFFFFFF"), out);
    }

    @Test
    void summaryOffLeavesKWithoutSummary() throws Exception {
        // With the summary turned off, K still plays the pickup sound but sends no summary to
        // chat.
        String out = Client.run(dir, "modmenu\nset 2 false\nsave\nclose\n" + HUD + "xp 5\ntick 1\nkey K\ntick 1\n");
        assertTrue(out.contains("[sound] minecraft:entity.experience_orb.pickup"), out);
        assertFalse(out.contains("XP Session Summary"), out);
    }
}
