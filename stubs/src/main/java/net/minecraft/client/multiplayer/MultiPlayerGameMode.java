// Stand-in for Minecraft's MultiPlayerGameMode (plain): the player's actions, firing Fabric API's
// events; the mod's mixins target interact and useItem.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    private final ClientLevel level = new ClientLevel();

    public void attack(Player player, Entity target) {
        AttackEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, target, null);
    }

    /** The block at pos, of the given state, is broken. */
    public boolean destroyBlock(BlockPos pos, BlockState state) {
        ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, Minecraft.getInstance().player, pos, state);
        return true;
    }

    public InteractionResult interact(Player player, Entity target, EntityHitResult hitResult, InteractionHand hand) {
        return target instanceof Animal animal && animal.isFood(player.getItemInHand(hand))
                ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /** A fishing rod casts its hook, or reels it in when it is out. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        if (!(player.getItemInHand(hand).getItem() instanceof FishingRodItem)) return InteractionResult.PASS;
        player.fishing = player.fishing == null ? new FishingHook() : null;
        return InteractionResult.SUCCESS;
    }
}
