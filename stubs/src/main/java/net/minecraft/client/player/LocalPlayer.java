// Stand-in for Minecraft's LocalPlayer (plain): chat to this player is printed.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString() + message.getStyle());
    }
}
