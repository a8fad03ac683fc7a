// Stand-in for Minecraft's FishingHook (plain): a cast fishing rod's hook.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class FishingHook extends Entity {
}
