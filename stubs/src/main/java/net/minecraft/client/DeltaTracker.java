// Stand-in for Minecraft's DeltaTracker (plain): the frame timing handed to HUD elements.
package net.minecraft.client;

public interface DeltaTracker {
}
