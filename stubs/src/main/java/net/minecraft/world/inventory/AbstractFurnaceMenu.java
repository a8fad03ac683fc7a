// Stand-in for Minecraft's AbstractFurnaceMenu (plain): an open furnace.
package net.minecraft.world.inventory;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
}
