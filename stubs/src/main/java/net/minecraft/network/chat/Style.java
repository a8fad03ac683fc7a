// Stand-in for Minecraft's Style (plain): colour and bold; prints as " (#RRGGBB, bold)".
package net.minecraft.network.chat;

public record Style(Integer color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(int rgb) { return new Style(rgb, bold); }

    public Style withBold(Boolean bold) { return new Style(color, bold); }

    @Override
    public String toString() {
        if (color == null && !bold) return "";
        return " (" + (color == null ? "" : String.format("#%06X", color)) + (bold ? ", bold" : "") + ")";
    }
}
