// Stand-in for Minecraft's GuiGraphicsExtractor (plain): prints each draw call at its screen position
// after the pose's translate and scale.
package net.minecraft.client.gui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);

    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[hud] fill %s to %s #%08X%n", at(x1, y1), at(x2, y2), color);
    }

    public void item(ItemStack stack, int x, int y) {
        System.out.printf("[hud] item %s at %s%n", BuiltInRegistries.ITEM.getKey(stack.getItem()), at(x, y));
    }

    /** Text with no alpha is not drawn, as in the game. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        System.out.printf("[hud] text \"%s\" at %s #%08X%n", text, at(x, y), color);
    }

    private String at(int x, int y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
