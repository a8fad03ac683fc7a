/*
 * Times a short reset notice: triggering sets a 40-tick countdown, each tick lowers it by one, and
 * the notice is active while above zero.
 */
package de.cytalio.xptracker;

public class HudEffects {

    private static int resetMessageTicks = 0;
    private static final int RESET_MESSAGE_DURATION = 40;

    public static void triggerResetMessage() {
        resetMessageTicks = RESET_MESSAGE_DURATION;
    }

    public static void tick() {
        if (resetMessageTicks > 0) resetMessageTicks--;
    }

    public static boolean isResetMessageActive() {
        return resetMessageTicks > 0;
    }
}
