// Stand-in for Minecraft's EntityHitResult (plain): where an entity was hit.
package net.minecraft.world.phys;

public class EntityHitResult {
}
