// Stand-in for Minecraft's Items (plain): the items this mod and the stand-in client name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Holds only eight items, each built without properties, unlike Minecraft's Items, which registers
 * every vanilla item.
 */
public class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item IRON_SWORD = register("iron_sword", new Item());
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item());
    public static final Item FURNACE = register("furnace", new Item());
    public static final Item EMERALD = register("emerald", new Item());
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem());
    public static final Item WHEAT = register("wheat", new Item());
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item());

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
    }
}
