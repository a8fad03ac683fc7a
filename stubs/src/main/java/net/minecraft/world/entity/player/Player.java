// Stand-in for Minecraft's Player (plain): XP points and levels by the game's level rule, the main
// hand, the fishing hook and the open container menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    public int totalExperience;
    public int experienceLevel;
    public FishingHook fishing;
    public AbstractContainerMenu containerMenu;
    private ItemStack mainHand = ItemStack.EMPTY;

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }

    /** Gains (or, below zero, loses) points; the level follows the points. */
    public void giveExperiencePoints(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
        int points = totalExperience;
        experienceLevel = 0;
        while (points >= getXpNeededForNextLevel()) {
            points -= getXpNeededForNextLevel();
            experienceLevel++;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
}
