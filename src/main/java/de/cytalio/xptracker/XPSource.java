/*
 * Lists the categories an XP gain can be credited to, each with English and German display names,
 * a color and an item icon; OTHER is what XPSourceDetector returns when nothing recent matches.
 */
package de.cytalio.xptracker;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum XPSource {
    /**
     * Every color has 0xFF in its top byte; each constant builds its icon stack once, and getIcon
     * hands out that same stack.
     */
    COMBAT("Combat", "Kampf", 0xFFFF5555, new ItemStack(Items.IRON_SWORD)),
    MINING("Mining", "Abbau", 0xFF55FFFF, new ItemStack(Items.IRON_PICKAXE)),
    SMELTING("Smelting", "Schmelzen", 0xFFFFAA00, new ItemStack(Items.FURNACE)),
    TRADING("Trading", "Handel", 0xFF55FF55, new ItemStack(Items.EMERALD)),
    FISHING("Fishing", "Angeln", 0xFF5555FF, new ItemStack(Items.FISHING_ROD)),
    BREEDING("Breeding", "Zucht", 0xFFFF55FF, new ItemStack(Items.WHEAT)),
    OTHER("Other", "Sonstiges", 0xFFAAAAAA, new ItemStack(Items.EXPERIENCE_BOTTLE));

    private final String englishName;
    private final String germanName;
    private final int color;
    private final ItemStack icon;

    XPSource(String en, String de, int color, ItemStack icon) {
        this.englishName = en;
        this.germanName = de;
        this.color = color;
        this.icon = icon;
    }

    public String getEnglishName() { return englishName; }
    public String getGermanName() { return germanName; }
    public int getColor() { return color; }
    public ItemStack getIcon() { return icon; }
}
