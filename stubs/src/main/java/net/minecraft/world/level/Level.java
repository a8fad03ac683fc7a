// Stand-in for Minecraft's Level (plain): a world.
package net.minecraft.world.level;

public class Level {
}
