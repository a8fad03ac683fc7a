// Stand-in for Minecraft's AbstractContainerMenu (plain): an open container.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
