// Stand-in for Minecraft's MerchantMenu (plain): an open villager trade screen.
package net.minecraft.world.inventory;

public class MerchantMenu extends AbstractContainerMenu {
}
