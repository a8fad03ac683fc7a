// Stand-in for Minecraft's SoundEvents (plain): the sounds this mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP =
            new SoundEvent(Identifier.withDefaultNamespace("entity.experience_orb.pickup"));
}
