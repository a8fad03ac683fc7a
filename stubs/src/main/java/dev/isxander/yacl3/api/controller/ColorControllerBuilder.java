// Stand-in for YACL's ColorControllerBuilder (small working replacement): a colour as #RRGGBB.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.awt.Color;

public class ColorControllerBuilder implements ControllerBuilder<Color> {
    /**
     * Ignores option, which YACL's create keeps for the controller it builds.
     */
    public static ColorControllerBuilder create(Option<Color> option) { return new ColorControllerBuilder(); }

    @Override
    public Color parse(String text) {
        if (!text.matches("#[0-9A-Fa-f]{6}")) throw new IllegalArgumentException("#RRGGBB");
        return new Color(Integer.parseInt(text.substring(1), 16));
    }

    @Override
    public String format(Color value) { return String.format("#%06X", value.getRGB() & 0xFFFFFF); }
}
