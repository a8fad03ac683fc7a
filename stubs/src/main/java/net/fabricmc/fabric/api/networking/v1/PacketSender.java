// Stand-in for Fabric API's PacketSender (plain): handed to the join event.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
