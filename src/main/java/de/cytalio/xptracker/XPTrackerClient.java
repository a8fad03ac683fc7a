/*
 * Client entry point that wires the tracker into the game: it registers the toggle and reset keys,
 * feeds attack and block-break events to XPSourceDetector, restores or announces a session on
 * joining a world, saves it on leaving, and adds the HUD element. At the end of every client tick
 * it handles key presses first, then mirrors the game's pause state into the tracker, and only
 * then lets the tracker and HudEffects count, so a reset made in that tick is in effect before the
 * tracker reads XP.
 */
package de.cytalio.xptracker;

import com.mojang.blaze3d.platform.InputConstants;

import de.cytalio.xptracker.config.XPTrackerConfig;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XPTrackerClient implements ClientModInitializer {

    public static final String MOD_ID = "xptracker";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Groups both key mappings under one category in the controls screen, identified by the mod
     * id.
     */
    private static final KeyMapping.Category KEYBIND_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(MOD_ID, "xptracker")
    );

    private static KeyMapping toggleTrackingKey;
    private static KeyMapping resetTrackingKey;

    /**
     * Game pause state seen on the previous tick; comparing it with the current one makes pause()
     * and resume() fire only on a change, and clearing it on reset and disconnect starts the next
     * session from unpaused.
     */
    private boolean wasPaused;

    @Override
    public void onInitializeClient() {
        XPTrackerConfig.getInstance();

        toggleTrackingKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.xptracker.toggleTracking",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_J,
                KEYBIND_CATEGORY
        ));

        resetTrackingKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.xptracker.resetTracking",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_K,
                KEYBIND_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        // Only stamps the attack time; returning PASS lets the attack go on as normal.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            XPSourceDetector.getInstance().onAttackEntity();
            return InteractionResult.PASS;
        });
        // Every broken block is passed on; the detector itself decides whether it counts as
        // mining.
        ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, state) ->
                XPSourceDetector.getInstance().onBlockBroken(state));

        // On world join: try to restore a saved session
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            XPSessionTracker tracker = XPSessionTracker.getInstance();
            // Clears whatever survived the previous world first, so when persistence is off or no
            // save exists the tracker starts stopped and empty.
            tracker.reset();

            boolean restored = false;
            if (XPTrackerConfig.getInstance().persistSessions) {
                restored = tracker.loadFromDisk();
                if (restored) {
                    LOGGER.info("World joined -- restored saved XP session");
                }
            }

            // Copied into an effectively final local so the deferred lambda can read it.
            final boolean wasRestored = restored;
            // The chat message is queued to run on the client later and checks client.player again
            // at that point before sending.
            client.execute(() -> {
                if (client.player != null) {
                    if (wasRestored) {
                        client.player.sendSystemMessage(
                                Component.translatable("xptracker.chat.restored",
                                                toggleTrackingKey.getTranslatedKeyMessage())
                                        .withStyle(s -> s.withColor(0x55FF55)));
                    } else {
                        client.player.sendSystemMessage(
                                Component.translatable("xptracker.chat.press_to_start",
                                                toggleTrackingKey.getTranslatedKeyMessage())
                                        .withStyle(s -> s.withColor(0xFFD700)));
                    }
                }
            });
        });

        // On world leave: auto-save active session
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            XPSessionTracker tracker = XPSessionTracker.getInstance();
            // A paused session still counts as tracking and is saved; saving has to happen before
            // reset() clears the values it writes.
            if (tracker.isTracking() && XPTrackerConfig.getInstance().persistSessions) {
                tracker.saveToDisk();
                LOGGER.info("XP session saved to disk");
            }
            tracker.reset();
            wasPaused = false;
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "xp_hud"),
                new XPTrackerHudElement()
        );

        LOGGER.info("XPTracker loaded!");
    }

    private void onClientTick(Minecraft mc) {
        XPSessionTracker tracker = XPSessionTracker.getInstance();

        // One toggle per tick with if, whereas the reset loop below drains every queued press.
        if (toggleTrackingKey.consumeClick()) {
            // true means the session just started or resumed, false means it was paused; with no
            // player nothing changed and no message is shown.
            boolean active = tracker.toggleTracking();
            if (mc.player != null) {
                if (active) {
                    mc.player.sendSystemMessage(
                            Component.translatable("xptracker.chat.started")
                                    .withStyle(s -> s.withColor(0x55FF55)));
                } else {
                    mc.player.sendSystemMessage(
                            Component.translatable("xptracker.chat.paused")
                                    .withStyle(s -> s.withColor(0xFFAA00)));
                }
            }
        }

        while (resetTrackingKey.consumeClick()) {
            if (tracker.isTracking()) {
                // The summary is sent before reset() because it reads the totals reset clears, and
                // the saved file is deleted so the next join won't restore the finished session.
                sendSessionSummary(mc);
                tracker.reset();
                tracker.deleteSavedSession();
                HudEffects.triggerResetMessage();
                wasPaused = false;
                if (mc.player != null) {
                    mc.player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                }
            }
        }

        if (tracker.isTracking()) {
            boolean gamePaused = mc.isPaused();
            // Edge detection: opening the pause menu closes the running interval, and closing it
            // starts a new one, so menu time is left out of the duration.
            if (gamePaused && !wasPaused) {
                tracker.pause();
            } else if (!gamePaused && wasPaused) {
                tracker.resume();
            }
            wasPaused = gamePaused;
        }

        // Runs even when not tracking, so a vanished player can still clear the session through
        // the tracker's own check.
        tracker.tick(mc.isPaused());
        HudEffects.tick();
    }

    /**
     * Sends a multi-line chat summary of the current session, shaped by the config flags; it must
     * run before the tracker is reset.
     */
    private void sendSessionSummary(Minecraft mc) {
        if (mc.player == null) return;

        XPTrackerConfig config = XPTrackerConfig.getInstance();
        if (!config.showSessionSummary) return;

        XPSessionTracker tracker = XPSessionTracker.getInstance();

        mc.player.sendSystemMessage(Component.empty());
        mc.player.sendSystemMessage(
                Component.translatable("xptracker.chat.summary.header")
                        .withStyle(s -> s.withColor(0xFFD700).withBold(true)));

        mc.player.sendSystemMessage(
                Component.translatable("xptracker.chat.summary.duration", tracker.getFormattedSessionTime())
                        .withStyle(s -> s.withColor(0xFFFFFF)));

        int startLevel = tracker.getStartLevel();
        int currentLevel = tracker.getCurrentLevel();
        // The level line appears only when the level actually changed during the session.
        if (startLevel != currentLevel) {
            mc.player.sendSystemMessage(
                    Component.translatable("xptracker.chat.summary.level", startLevel, currentLevel)
                            .withStyle(s -> s.withColor(0xFFFFFF)));
        }

        int levelsGained = currentLevel - startLevel;
        // English singular or plural word passed into the translated lines; e.g. 1 gives Level,
        // while 0 or 2 give Levels.
        String levelStr = (levelsGained == 1) ? "Level" : "Levels";

        // Exactly one of three lines is sent depending on the two flags, and none when both are
        // off.
        if (config.showTotalXP && config.showLevelGains) {
            mc.player.sendSystemMessage(
                    Component.translatable("xptracker.chat.summary.total_xp_and_levels",
                                    tracker.getTotalXPGained(), levelsGained, levelStr)
                            .withStyle(s -> s.withColor(0xFFFFFF)));
        } else if (config.showTotalXP) {
            mc.player.sendSystemMessage(
                    Component.translatable("xptracker.chat.summary.total_xp", tracker.getTotalXPGained())
                            .withStyle(s -> s.withColor(0xFFFFFF)));
        } else if (config.showLevelGains) {
            mc.player.sendSystemMessage(
                    Component.translatable("xptracker.chat.summary.total_levels", levelsGained, levelStr)
                            .withStyle(s -> s.withColor(0xFFFFFF)));
        }

        // Always shown, with one decimal place; it reads 0.0 for sessions under one second.
        mc.player.sendSystemMessage(
                Component.translatable("xptracker.chat.summary.xp_per_minute",
                                String.format("%.1f", tracker.getXPPerMinute()))
                        .withStyle(s -> s.withColor(0xFFFFFF)));

        // Per-source breakdown
        Map<XPSource, Integer> sources = tracker.getXPBySource();
        if (!sources.isEmpty() && tracker.getTotalXPGained() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            // Walking the enum instead of the map keeps sources in declaration order and skips any
            // with no XP.
            for (XPSource source : XPSource.values()) {
                int xp = sources.getOrDefault(source, 0);
                if (xp > 0) {
                    int pct = tracker.getSourcePercentage(source);
                    // Splits the level gain by XP share and rounds; e.g. 5 levels gained with 300
                    // of 1000 XP gives 1.5, which rounds to 2.
                    int sourceLvl = (int) Math.round((double) levelsGained * xp / tracker.getTotalXPGained());
                    String srcLevelStr = (sourceLvl == 1) ? "Level" : "Levels";
                    if (!first) sb.append(" | ");

                    // With both flags on, each entry shows XP and levels; levels alone shows only
                    // levels; otherwise XP with its rounded percentage.
                    if (config.showTotalXP && config.showLevelGains) {
                        sb.append(source.getEnglishName()).append(": ")
                                .append(xp).append(" (").append(sourceLvl).append(" ").append(srcLevelStr).append(")");
                    } else if (config.showLevelGains) {
                        sb.append(source.getEnglishName()).append(": ")
                                .append(sourceLvl).append(" ").append(srcLevelStr);
                    } else {
                        sb.append(source.getEnglishName()).append(": ")
                                .append(xp).append(" (").append(pct).append("%)");
                    }
                    first = false;
                }
            }
            // first stays true only if no source had XP, in which case no breakdown line is sent.
            if (!first) {
                mc.player.sendSystemMessage(
                        Component.literal("  " + sb)
                                .withStyle(s -> s.withColor(0xAAAAAA)));
            }
        }
    }
}
