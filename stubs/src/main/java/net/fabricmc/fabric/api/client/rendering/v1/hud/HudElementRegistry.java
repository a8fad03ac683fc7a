// Stand-in for Fabric API's HudElementRegistry (plain): HUD elements drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(Identifier id, HudElement element) { ELEMENTS.put(id, element); }

    /** Stand-in only: the client draws one frame. */
    public static void render(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
        ELEMENTS.values().forEach(e -> e.extractRenderState(context, deltaTracker));
    }
}
