// Stand-in for Minecraft's Animal (plain): an animal that takes some items as food.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Animal extends Entity {
    public abstract boolean isFood(ItemStack stack);
}
