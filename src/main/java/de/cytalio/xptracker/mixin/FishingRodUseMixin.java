/*
 * Hooks the client's item use so that using a fishing rod while a bobber is already out reports a
 * rod retrieval to the shared XPSourceDetector instance. Because this runs at the head of useItem,
 * player.fishing still shows the state before this use, so a cast that throws a new bobber reports
 * nothing.
 */
package de.cytalio.xptracker.mixin;

import de.cytalio.xptracker.XPSourceDetector;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public class FishingRodUseMixin {
    @Inject(method = "useItem", at = @At("HEAD"))
    private void onUseItem(Player player, InteractionHand hand,
                            CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        // The instanceof test also matches any subclass of FishingRodItem.
        if (stack.getItem() instanceof FishingRodItem) {
            // If the player has a bobber out, this use reels it in
            if (player.fishing != null) {
                XPSourceDetector.getInstance().onFishingRodRetrieve();
            }
        }
    }
}
