// Stand-in for Minecraft's Entity (plain): sounds it plays are printed.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;

public class Entity {
    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.printf("[sound] %s volume %.1f pitch %.1f%n", sound.location(), volume, pitch);
    }
}
