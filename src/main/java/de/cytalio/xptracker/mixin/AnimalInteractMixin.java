/*
 * Hooks the client's entity interaction so that right-clicking an animal with an item it accepts
 * as food reports a breeding event to the shared XPSourceDetector instance. The hook runs at the
 * head of interact and leaves the returned result alone, so the report is made whether or not
 * breeding follows.
 */
package de.cytalio.xptracker.mixin;

import de.cytalio.xptracker.XPSourceDetector;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public class AnimalInteractMixin {
    @Inject(method = "interact", at = @At("HEAD"))
    private void onInteract(Player player, Entity target, EntityHitResult hitResult,
                             InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (target instanceof Animal animal) {
            ItemStack stack = player.getItemInHand(hand);
            // Only the stack in the hand used for this interaction is checked, so food held in the
            // other hand triggers nothing.
            if (animal.isFood(stack)) {
                XPSourceDetector.getInstance().onBreeding();
            }
        }
    }
}
