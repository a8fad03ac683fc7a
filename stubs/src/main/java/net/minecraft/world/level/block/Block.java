// Stand-in for Minecraft's Block (plain).
package net.minecraft.world.level.block;

public class Block {
}
