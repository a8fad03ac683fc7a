// Stand-in for Minecraft's Item (plain).
package net.minecraft.world.item;

public class Item {
}
