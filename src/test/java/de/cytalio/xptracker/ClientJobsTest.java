/*
 * Plays the mod end to end through Client.run. Each test feeds a script of client commands (join,
 * key presses, xp gains, ticks, hud dumps) to a new process whose working directory is a JUnit
 * temp dir, then searches the printed chat, sound and hud lines. Because each run starts in an
 * empty directory, no config or saved session carries over between tests unless a test writes one
 * itself.
 */
package de.cytalio.xptracker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played through the stand-in client. */
class ClientJobsTest {
    /**
     * Joins and presses J once, so scripts built on it begin with tracking started.
     */
    private static final String START = "join\nkey J\ntick 1\n";

    @TempDir
    Path dir;

    /**
     * Each part is searched for from where the previous one was found, not from after its end, so
     * a repeated part can match the same text twice; a missing part fails with the whole output
     * attached.
     */
    private static void assertInOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, "missing in order: " + part + "\n" + out);
        }
    }

    @Test
    void startLoadsTheMod() throws Exception {
        assertTrue(Client.run(dir, "").contains("INFO xptracker - XPTracker loaded!"));
    }

    @Test
    void joinSendsHintWithKeyName() throws Exception {
        assertTrue(Client.run(dir, "join\ntick 1\n").contains("[chat] [XP Tracker] Press J to start tracking XP. (#FFD700)"));
    }

    @Test
    void keyJStartsPausesAndResumes() throws Exception {
        assertInOrder(Client.run(dir, START + "key J\ntick 1\nkey J\ntick 1\n"),
                "Tracking started. (#55FF55)", "Tracking paused. (#FFAA00)", "Tracking started.");
    }

    @Test
    void countsGainsWhileTrackingOnly() throws Exception {
        // Trace: START has tracking on, so +10 counts; J pauses and +7 is skipped; J resumes; -5
        // is not subtracted; +3 counts, giving 10 + 3 = 13.
        String out = Client.run(dir, START + "xp 10\ntick 1\nkey J\ntick 1\nxp 7\ntick 1\nkey J\ntick 1\n"
                + "xp -5\ntick 1\nxp 3\ntick 1\nhud\n");
        assertTrue(out.contains("\"XP Gained: +13 (1 Level)\""), out);
    }

    @Test
    void attributesEachGainToItsSource() throws Exception {
        // Other ends up with 1 + 6 + 20 = 27: the gain before any event, the gain after mining
        // stone, which is no ore, and the gain after the first rod use; only the 2 after the
        // second use counts as Fishing.
        String out = Client.run(dir, START + "xp 1\ntick 1\nmine minecraft:stone\nxp 6\ntick 1\n"
                + "hold minecraft:fishing_rod\nuse\nxp 20\ntick 1\nuse\nxp 2\ntick 1\n"
                + "hold minecraft:wheat\nfeed\nxp 3\ntick 1\nopen furnace\nxp 4\ntick 1\nclose\n"
                + "open villager\nxp 5\ntick 1\nclose\nmine minecraft:diamond_ore\nxp 7\ntick 1\n"
                + "attack\nxp 8\ntick 1\nhud\nkey K\ntick 1\n");
        assertInOrder(out, "item minecraft:iron_sword", "\"+8 (", "item minecraft:iron_pickaxe", "\"+7 (");
        // The K summary lists sources in a fixed order, not by amount: Other comes last although
        // it is the largest.
        assertTrue(out.contains("Combat: 8 (1 Level) | Mining: 7 (1 Level) | Smelting: 4 (0 Levels) | Trading: 5 (0 Levels)"
                + " | Fishing: 2 (0 Levels) | Breeding: 3 (0 Levels) | Other: 27 (2 Levels) (#AAAAAA)"), out);
    }

    @Test
    void pauseMenuStopsTheClock() throws Exception {
        // While the pause menu is open, 30 ticks pass and 5 XP arrive, yet after it closes the HUD
        // still shows +0 and a session time of 0:00.
        String out = Client.run(dir, START + "pause\ntick 30\nxp 5\ntick 1\nhud\nclose\ntick 1\nhud\n");
        assertInOrder(out, "\"XP Tracker [PAUSED]\"", "> close", "\"XP Gained: +0 (0 Levels)\"", "\"Session: 0:00\"");
        // The client echoes each command as "> command", so this checks that nothing printed after
        // closing the menu carries the PAUSED title.
        assertFalse(out.substring(out.indexOf("> close")).contains("PAUSED"), out);
    }

    @Test
    void hudDrawsTheBoxInTheCorner() throws Exception {
        // With default settings the box starts 10 from the top-left corner, text is inset 4 within
        // it, and rows step 11 down (14, 25, 36, 47, 58); the source row puts its icon at x 14 and
        // its text 17 further right and 3 lower.
        assertTrue(Client.run(dir, START + "xp 20\ntick 1\nhud\n").contains("""
                [hud] frame 480x270
                [hud] fill 10,10 to 168,80 #80000000
                [hud] text "Level: 2" at 14,14 #FFFFFFFF
                [hud] text "XP Gained: +20 (2 Levels)" at 14,25 #FFFFFFFF
                [hud] text "XP/min: 0.0" at 14,36 #FFFFFFFF
                [hud] text "Session: 0:00" at 14,47 #FFFFFFFF
                [hud] item minecraft:experience_bottle at 14,58
                [hud] text "+20 (2 Levels)" at 31,61 #FFAAAAAA
                """));
    }

    @Test
    void keyKSendsSummaryAndResets() throws Exception {
        // The session saved on leave is restored on join, K sends the summary, plays the pickup
        // sound and shows "Session reset!", and the next join offers a fresh start instead of a
        // restore.
        String out = Client.run(dir, START + "xp 30\ntick 1\nleave\njoin\ntick 1\nkey K\ntick 1\nhud\nleave\njoin\ntick 1\n");
        assertInOrder(out, "Saved session restored", "[chat] === XP Session Summary === (#FFD700, bold)",
                "[chat] XP gained: 30 (3 Levels)", "[sound] minecraft:entity.experience_orb.pickup volume 1.0 pitch 1.0",
                "[hud] text \"Session reset!\"", "Press J to start");
        // After the reset, no saved session file is left behind.
        assertFalse(Files.exists(dir.resolve("config/xptracker_session.json")));
    }

    @Test
    void leavingSavesAndJoiningRestoresPaused() throws Exception {
        // Leaving with 30 XP saves the session; the next join restores it paused, with the gain
        // intact.
        String out = Client.run(dir, START + "xp 30\ntick 1\nleave\njoin\ntick 1\nhud\n");
        assertInOrder(out, "> leave", "Saved session restored (paused). Press J to resume. (#55FF55)",
                "\"XP Tracker [PAUSED]\"", "\"XP Gained: +30 (3 Levels)\"");
    }

    @Test
    void noRestoreWhenSessionsAreNotKept() throws Exception {
        // The config turns persistence off while a session file is present, so joining must show
        // only the start hint and the HUD draws no text.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/xptracker.json"), "{\"persistSessions\": false}");
        Files.writeString(dir.resolve("config/xptracker_session.json"), "{\"totalXPGained\": 30}");
        String out = Client.run(dir, "join\ntick 1\nhud\n");
        assertTrue(out.contains("Press J to start") && !out.contains("[hud] text"), out);
    }
}
