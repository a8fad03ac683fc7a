// Stand-in for Minecraft's Screen (plain): an open screen with a title, taking typed commands as its input.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called when the screen is opened. */
    public void init() {
        System.out.println("[screen] " + title.getString());
    }

    public boolean isPauseScreen() { return true; }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    /** Stand-in input: a typed command sent to the open screen; false when the screen does not take it. */
    public boolean input(String command, String[] args) { return false; }
}
