/*
 * Keeps one shared record of the experience the local player gains during a session. Each client
 * tick compares player.totalExperience with the last snapshot, adds any rise to a running total
 * and credits it to the source XPSourceDetector reports at that moment. Running time is kept as
 * closed intervals in accumulatedTimeMs plus an open one starting at lastResumeTime, so pause and
 * resume must bracket every stop. The totals can be written to a JSON file in the loader's config
 * directory and read back as a paused session, and once the player disappears after being in a
 * world, everything is cleared.
 */
package de.cytalio.xptracker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class XPSessionTracker {

    private static final XPSessionTracker INSTANCE = new XPSessionTracker();

    /**
     * Together with paused this gives three states: stopped, running, and paused, where paused
     * only has meaning while tracking is true.
     */
    private boolean tracking;
    private boolean paused;
    /**
     * Milliseconds of finished running intervals; the open interval since lastResumeTime is added
     * only when the duration is read.
     */
    private long accumulatedTimeMs;
    private long lastResumeTime;
    /**
     * Snapshot the next tick diffs against; it is refreshed while paused so XP gained during a
     * pause is never counted after resuming.
     */
    private int lastKnownTotalXP;
    private int totalXPGained;
    /**
     * Set once a player is seen, so tick resets only on the change from being in a world to having
     * no player, not on every player-less tick.
     */
    private boolean inWorld;

    /**
     * Level when tracking started, used by the summary for level change; tick never updates it.
     */
    private int startLevel;

    /**
     * Each positive delta is credited to exactly one source, so during a live session the values
     * sum to totalXPGained.
     */
    private final Map<XPSource, Integer> xpBySource = new HashMap<>();

    public static XPSessionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * gamePaused is the game's own pause state, separate from the session's paused flag; both stop
     * counting.
     */
    public void tick(boolean gamePaused) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null) {
            // reset() sets inWorld to false, so later player-less ticks return without resetting
            // again.
            if (inWorld) {
                reset();
            }
            return;
        }

        this.inWorld = true;

        // While stopped or paused, only the snapshot is kept current (and only when tracking), so
        // the skipped gap is not counted on resume.
        if (!tracking || paused || gamePaused) {
            if (tracking) lastKnownTotalXP = player.totalExperience;
            return;
        }

        int currentTotalXP = player.totalExperience;
        int delta = currentTotalXP - lastKnownTotalXP;

        // A drop in total XP is ignored and the snapshot simply moves down; e.g. snapshot 100, now
        // 130 adds 30, while now 80 adds nothing and the next diff starts from 80.
        if (delta > 0) {
            totalXPGained += delta;
            // The source is decided at the moment the gain is seen, from whatever events the
            // detector has stamped just before.
            XPSource source = XPSourceDetector.getInstance().detectSource();
            xpBySource.merge(source, delta, Integer::sum);
        }

        lastKnownTotalXP = currentTotalXP;
    }

    /**
     * Cycles stopped to running, paused to running, running to paused, returning true when the
     * session is now running; with no player it returns false and changes nothing.
     */
    public boolean toggleTracking() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return false;

        if (!tracking) {
            tracking = true;
            paused = false;
            accumulatedTimeMs = 0;
            // Starting fresh also clears the detector so events from before the session can't be
            // credited to it.
            lastResumeTime = System.currentTimeMillis();
            lastKnownTotalXP = player.totalExperience;
            totalXPGained = 0;
            startLevel = player.experienceLevel;
            xpBySource.clear();
            XPSourceDetector.getInstance().reset();
            return true;
        } else if (paused) {
            resume();
            return true;
        } else {
            pause();
            return false;
        }
    }

    public void pause() {
        if (tracking && !paused) {
            // Closes the open interval into the total; e.g. resumed at 10000 ms and paused at
            // 25000 ms adds 15000.
            accumulatedTimeMs += System.currentTimeMillis() - lastResumeTime;
            paused = true;
        }
    }

    public void resume() {
        if (tracking && paused) {
            // A new open interval starts now and the XP snapshot is rebased, so time and XP from
            // the paused gap are both excluded.
            lastResumeTime = System.currentTimeMillis();
            paused = false;
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                lastKnownTotalXP = mc.player.totalExperience;
            }
        }
    }

    /**
     * Returns everything to the stopped, empty state and clears inWorld, so the next tick with a
     * player sets it again.
     */
    public void reset() {
        tracking = false;
        paused = false;
        accumulatedTimeMs = 0;
        lastResumeTime = 0;
        lastKnownTotalXP = 0;
        totalXPGained = 0;
        startLevel = 0;
        inWorld = false;
        xpBySource.clear();
        XPSourceDetector.getInstance().reset();
    }

    public boolean isTracking() { return tracking; }
    public boolean isPaused() { return paused; }
    public int getTotalXPGained() { return totalXPGained; }
    public int getStartLevel() { return startLevel; }

    /**
     * Returns the live backing map, so callers see later updates and any change they make alters
     * the tracker.
     */
    public Map<XPSource, Integer> getXPBySource() { return xpBySource; }

    public int getSourcePercentage(XPSource source) {
        if (totalXPGained <= 0) return 0;
        // Rounded share of the total; e.g. 30 of 120 XP gives 25, and a source never seen counts
        // as 0.
        return (int) Math.round((xpBySource.getOrDefault(source, 0) * 100.0) / totalXPGained);
    }

    public long getSessionDurationMs() {
        if (!tracking) return 0;
        // While paused the time is frozen at the accumulated total; while stopped it reads as
        // zero.
        if (paused) return accumulatedTimeMs;
        return accumulatedTimeMs + (System.currentTimeMillis() - lastResumeTime);
    }

    public double getXPPerMinute() {
        long durationMs = getSessionDurationMs();
        // Under one second no rate is reported, which avoids a huge value from a tiny divisor;
        // e.g. 300 XP over 90000 ms is 1.5 minutes, so 200 per minute.
        if (durationMs < 1000) return 0;
        double minutes = durationMs / 60000.0;
        return totalXPGained / minutes;
    }

    public int getCurrentLevel() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return 0;
        return mc.player.experienceLevel;
    }

    public String getFormattedSessionTime() {
        // Whole seconds only; e.g. 3725 s gives 1:02:05 and 125 s gives 2:05, the hour part
        // appearing only from one hour up.
        long totalSeconds = getSessionDurationMs() / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    // --- Disk Persistence ---

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One fixed file name in the config directory, so at most one saved session exists at a time
     * and every world reads the same one.
     */
    private static final File SESSION_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(), "xptracker_session.json");

    /** Save current session state to disk. Overwrites any previous save. */
    public void saveToDisk() {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("totalXPGained", totalXPGained);
            // Includes the currently open interval, so a running session is saved with its time up
            // to now.
            data.put("durationMs", getSessionDurationMs());
            data.put("startLevel", startLevel);

            Map<String, Integer> sourceData = new HashMap<>();
            for (Map.Entry<XPSource, Integer> e : xpBySource.entrySet()) {
                // Zero counts are dropped and enum names are used as keys so loadFromDisk can map
                // them back with valueOf.
                if (e.getValue() > 0) sourceData.put(e.getKey().name(), e.getValue());
            }
            data.put("xpBySource", sourceData);

            // Creates the config directory if it is absent before the writer opens the file.
            SESSION_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(SESSION_FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save XPTracker session: " + e.getMessage());
        }
    }

    /** Load a saved session from disk. Returns true if a session was restored. */
    @SuppressWarnings("unchecked")
    public boolean loadFromDisk() {
        if (!SESSION_FILE.exists()) return false;

        try (FileReader reader = new FileReader(SESSION_FILE)) {
            Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
            // Gson reads untyped JSON numbers into an Object map as Double, which is why every
            // value below is cast to Double before narrowing.
            Map<String, Object> data = GSON.fromJson(reader, mapType);
            if (data == null) return false;

            // Clearing first means any key absent from the file stays at zero instead of keeping
            // old values.
            reset();

            if (data.containsKey("totalXPGained"))
                totalXPGained = ((Double) data.get("totalXPGained")).intValue();
            if (data.containsKey("durationMs"))
                accumulatedTimeMs = ((Double) data.get("durationMs")).longValue();
            if (data.containsKey("startLevel"))
                startLevel = ((Double) data.get("startLevel")).intValue();

            // The nested object also arrives as a map of Doubles, so each count is truncated with
            // intValue.
            Map<String, Double> sourceData = (Map<String, Double>) data.get("xpBySource");
            if (sourceData != null) {
                for (Map.Entry<String, Double> e : sourceData.entrySet()) {
                    try {
                        XPSource source = XPSource.valueOf(e.getKey());
                        xpBySource.put(source, e.getValue().intValue());
                    } catch (IllegalArgumentException ignored) {}
                }
            }

            // Session restored as paused -- user resumes with the keybind
            tracking = true;
            // The restored time is already in accumulatedTimeMs, so resume() only has to start a
            // new interval.
            paused = true;
            inWorld = true;
            // The tracker is left tracking and paused even when this returns false for a file with
            // zero XP and zero time.
            return totalXPGained > 0 || accumulatedTimeMs > 0;
        } catch (Exception e) {
            // Any exception, including a cast failure from an unexpected value type, returns
            // false; fields set before the failure keep their loaded values.
            System.err.println("Failed to load XPTracker session: " + e.getMessage());
            return false;
        }
    }

    /** Delete the saved session file. */
    public void deleteSavedSession() {
        if (SESSION_FILE.exists()) SESSION_FILE.delete();
    }
}
