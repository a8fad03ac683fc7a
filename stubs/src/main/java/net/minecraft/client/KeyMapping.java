// Stand-in for Minecraft's KeyMapping (plain): a named key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** One press of a key: each mapping bound to it counts a click. */
    public static void click(int keyCode) {
        ALL.stream().filter(k -> k.keyCode == keyCode).forEach(k -> k.clickCount++);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Letter and digit keys have their GLFW code equal to their character. */
    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf((char) keyCode));
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
