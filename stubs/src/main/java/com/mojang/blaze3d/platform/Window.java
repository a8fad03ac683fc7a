// Stand-in for Minecraft's Window (plain): a window of fixed GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() { return 480; }
    public int getGuiScaledHeight() { return 270; }
}
