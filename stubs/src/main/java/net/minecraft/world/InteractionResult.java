// Stand-in for Minecraft's InteractionResult (plain): the outcome of an action.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
