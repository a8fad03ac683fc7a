/*
 * Draws the XP tracker overlay on the game HUD each frame, using config switches, colors, position
 * and scale, and figures from the session tracker. extractRenderState first decides whether
 * anything shows. It then takes either a single reset notice or the statistic rows from buildLines
 * and measures them in unscaled pixels. It places the box in one screen corner by its scaled size
 * and draws it under a pushed translate-and-scale transform that it pops afterwards. HudLine holds
 * each row's text, color and optional item icon, and rows with an icon are taller than plain text
 * rows.
 */
package de.cytalio.xptracker;

import de.cytalio.xptracker.config.XPTrackerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

public class XPTrackerHudElement implements HudElement {

    /**
     * Gap in GUI pixels between the box and the edges of its corner; it is added after scaling, so
     * it stays the same at any hudScale.
     */
    private static final int MARGIN = 10;
    private static final int PADDING = 4;
    private static final int ICON_SIZE = 16;
    private static final int ICON_GAP = 1;

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
        XPTrackerConfig config = XPTrackerConfig.getInstance();
        if (!config.hudEnabled) return;

        XPSessionTracker tracker = XPSessionTracker.getInstance();
        boolean showResetMessage = HudEffects.isResetMessageActive();
        // Nothing draws while no session is tracked, unless the reset notice is still active,
        // which shows even then.
        if (!tracker.isTracking() && !showResetMessage) return;

        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        List<HudLine> lines;
        if (showResetMessage) {
            lines = List.of(new HudLine("Session reset!", 0xFFFFFF00));
        } else {
            lines = buildLines(config, tracker);
        }
        // buildLines returns an empty list when every display switch is off and the tracker is not
        // paused; returning here avoids drawing an empty background box.
        if (lines.isEmpty()) return;

        float scale = config.hudScale;
        // Each row is two pixels taller than its content: with a font line height of 9, text rows
        // take 11 pixels and icon rows 18.
        int textLineHeight = font.lineHeight + 2;
        int iconLineHeight = ICON_SIZE + 2;

        // Calculate total dimensions (unscaled)
        int maxWidth = 0;
        for (HudLine line : lines) {
            int w = font.width(line.text);
            if (line.icon != null) {
                w += ICON_SIZE + ICON_GAP;
            }
            if (w > maxWidth) maxWidth = w;
        }
        int contentWidth = maxWidth + PADDING * 2;
        int contentHeight = PADDING * 2;
        // Example with font height 9: three text rows and one icon row give 8 + 3 * 11 + 18 = 59.
        for (HudLine line : lines) {
            contentHeight += (line.icon != null) ? iconLineHeight : textLineHeight;
        }

        // Scaled dimensions for positioning
        int scaledWidth = (int)(contentWidth * scale);
        // Only the placement uses the scaled size, truncated to whole pixels: a height of 59 at
        // scale 1.5 gives 88.
        int scaledHeight = (int)(contentHeight * scale);

        // Position from config
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        XPTrackerConfig.HudPosition pos = config.getHudPosition();
        // Right corners subtract the scaled width so the box's right edge sits MARGIN in from the
        // screen edge; the switch names every HudPosition constant, so it needs no default.
        int originX = switch (pos) {
            case TOP_LEFT, BOTTOM_LEFT -> MARGIN;
            case TOP_RIGHT, BOTTOM_RIGHT -> screenWidth - scaledWidth - MARGIN;
        };
        int originY = switch (pos) {
            case TOP_LEFT, TOP_RIGHT -> MARGIN;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenHeight - scaledHeight - MARGIN;
        };

        // Apply scale via pose stack
        Matrix3x2fStack matrices = context.pose();
        matrices.pushMatrix();
        // Translating before scaling keeps the origin in screen pixels and scales everything drawn
        // afterwards from that corner; the push pairs with the pop at the end so later HUD drawing
        // sees the transform unchanged.
        matrices.translate(originX, originY);
        matrices.scale(scale, scale);

        // Draw in unscaled coordinates (0,0 relative to our translated origin)
        int x = 0;
        int y = 0;

        // Background
        if (config.showBackground) {
            context.fill(x, y, x + contentWidth, y + contentHeight, config.hudBackgroundColor);
        }

        // Content
        int currentY = y + PADDING;
        for (int i = 0; i < lines.size(); i++) {
            HudLine line = lines.get(i);
            if (line.icon != null) {
                context.item(line.icon, x + PADDING, currentY);
                // Centers the text against the 16-pixel icon: with font height 9 it is drawn (16 -
                // 9) / 2 = 3 pixels lower.
                int textY = currentY + (ICON_SIZE - font.lineHeight) / 2;
                context.text(font, line.text, x + PADDING + ICON_SIZE + ICON_GAP, textY, line.color, true);
                currentY += iconLineHeight;
            } else {
                context.text(font, line.text, x + PADDING, currentY, line.color, true);
                currentY += textLineHeight;
            }
        }

        matrices.popMatrix();
    }

    /**
     * Adds rows in a fixed order, each only when its switch is on: paused marker, level, gains,
     * rate, session time, then one row per source in XPSource declaration order.
     */
    private List<HudLine> buildLines(XPTrackerConfig config, XPSessionTracker tracker) {
        List<HudLine> lines = new ArrayList<>();
        int textColor = config.hudColor;

        if (tracker.isPaused()) {
            lines.add(new HudLine("XP Tracker [PAUSED]", 0xFFFFAA00));
        }
        if (config.showCurrentLevel) {
            int startLevel = tracker.getStartLevel();
            int currentLevel = tracker.getCurrentLevel();
            // Shows start → current only when the level changed and the start level is above zero;
            // a start level of 0 shows the current level alone.
            if (startLevel > 0 && currentLevel != startLevel) {
                lines.add(new HudLine("Level: " + startLevel + " → " + currentLevel, textColor));
            } else {
                lines.add(new HudLine("Level: " + currentLevel, textColor));
            }
        }
        if (config.showTotalXP || config.showLevelGains) {
            // The combined row and the single-gain rows all use this current-minus-start
            // difference; the singular word is used only for exactly 1.
            int levelsGained = tracker.getCurrentLevel() - tracker.getStartLevel();
            if (config.showTotalXP && config.showLevelGains) {
                String levelStr = levelsGained == 1 ? "Level" : "Levels";
                lines.add(new HudLine("XP Gained: +" + tracker.getTotalXPGained() + " (" + levelsGained + " " + levelStr + ")", textColor));
            } else if (config.showTotalXP) {
                lines.add(new HudLine("XP Gained: +" + tracker.getTotalXPGained(), textColor));
            } else {
                String levelStr = levelsGained == 1 ? "Level" : "Levels";
                lines.add(new HudLine("Levels Gained: +" + levelsGained + " " + levelStr, textColor));
            }
        }
        if (config.showXPPerMinute) {
            lines.add(new HudLine(String.format("XP/min: %.1f", tracker.getXPPerMinute()), textColor));
        }
        if (config.showSessionTime) {
            lines.add(new HudLine("Session: " + tracker.getFormattedSessionTime(), textColor));
        }
        if (config.showXPSources && tracker.getTotalXPGained() > 0) {
            Map<XPSource, Integer> sources = tracker.getXPBySource();
            int totalLevelsGained = tracker.getCurrentLevel() - tracker.getStartLevel();
            for (XPSource source : XPSource.values()) {
                int xp = sources.getOrDefault(source, 0);
                if (xp > 0) {
                    // A source's level share is the total levels gained times its share of the XP,
                    // rounded: 5 levels with 300 of 1000 XP gives round(1.5) = 2.
                    int pct = tracker.getSourcePercentage(source);
                    // Calculate levels attributed to this XP source based on proportion
                    int sourceLevels = tracker.getTotalXPGained() > 0
                            ? (int) Math.round((double) totalLevelsGained * xp / tracker.getTotalXPGained())
                            : 0;
                    String levelStr = sourceLevels == 1 ? "Level" : "Levels";
                    String text;
                    // The source rows follow the same switches as the gains row; the percentage
                    // shows only when level gains are off.
                    if (config.showTotalXP && config.showLevelGains) {
                        text = "+" + xp + " (" + sourceLevels + " " + levelStr + ")";
                    } else if (config.showLevelGains) {
                        text = "+" + sourceLevels + " " + levelStr;
                    } else {
                        text = "+" + xp + " (" + pct + "%)";
                    }
                    lines.add(new HudLine(text, source.getColor(), source.getIcon()));
                }
            }
        }

        return lines;
    }

    /**
     * The two-argument constructor makes a plain text row with no icon, which extractRenderState
     * lays out at the shorter text height.
     */
    private record HudLine(String text, int color, @Nullable ItemStack icon) {
        HudLine(String text, int color) {
            this(text, color, null);
        }
    }
}
