// Stand-in for Minecraft's client (plain): the player, the open screen, tasks and the client tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Font font = new Font();
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /** Runs the task on the client thread at the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init();
    }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
