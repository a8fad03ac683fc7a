// Stand-in for Fabric API's ClientPlayerBlockBreakEvents (plain).
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class ClientPlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>(listeners -> (world, player, pos, state) ->
            listeners.forEach(l -> l.afterBlockBreak(world, player, pos, state)));

    public interface After {
        void afterBlockBreak(ClientLevel world, LocalPlayer player, BlockPos pos, BlockState state);
    }
}
