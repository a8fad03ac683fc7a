// Stand-in for Minecraft's FishingRodItem (plain).
package net.minecraft.world.item;

public class FishingRodItem extends Item {
}
