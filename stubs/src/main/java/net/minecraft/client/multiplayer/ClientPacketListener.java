// Stand-in for Minecraft's ClientPacketListener (plain): the connection handed to connection events.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
