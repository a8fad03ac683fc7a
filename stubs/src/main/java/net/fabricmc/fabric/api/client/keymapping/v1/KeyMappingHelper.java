// Stand-in for Fabric API's KeyMappingHelper (plain): key mappings take presses from the moment they exist.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) { return keyMapping; }
}
