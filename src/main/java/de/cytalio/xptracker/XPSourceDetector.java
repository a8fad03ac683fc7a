/*
 * Guesses what produced an XP gain from recent player activity. Event hooks stamp the current time
 * for attacks, fishing-rod retrieves, breeding and breaking listed blocks, and detectSource,
 * called when the tracker sees a gain, first checks for an open furnace-type or merchant screen
 * and otherwise picks the latest stamp younger than six seconds, falling back to OTHER.
 */
package de.cytalio.xptracker;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class XPSourceDetector {

    private static final XPSourceDetector INSTANCE = new XPSourceDetector();

    /**
     * A stamp counts only while under 6000 ms old; e.g. a block broken at 10000 ms still counts at
     * 15999 but not at 16000.
     */
    private static final long ATTRIBUTION_WINDOW_MS = 6000;

    /**
     * Zero means no event since the last reset; detectSource's strict greater-than checks against
     * a starting value of zero skip it.
     */
    private long lastAttackTime;
    private long lastOreBreakTime;
    private long lastFishingTime;
    private long lastBreedingTime;

    /**
     * Matched as string ids against the broken block's registry id; any other block leaves the
     * mining stamp untouched.
     */
    private static final Set<String> XP_ORE_BLOCKS = Set.of(
            // Stone baseline
            "minecraft:coal_ore", "minecraft:deepslate_coal_ore",
            "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore",
            "minecraft:lapis_ore", "minecraft:deepslate_lapis_ore",
            "minecraft:redstone_ore", "minecraft:deepslate_redstone_ore",
            // Nether
            "minecraft:nether_quartz_ore", "minecraft:nether_gold_ore",
            // Sculk
            "minecraft:sculk", "minecraft:sculk_catalyst",
            // Monster spawners
            "minecraft:spawner"
    );

    public static XPSourceDetector getInstance() {
        return INSTANCE;
    }

    public void onAttackEntity() {
        lastAttackTime = System.currentTimeMillis();
    }

    public void onBlockBroken(BlockState state) {
        Block block = state.getBlock();
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        String blockId = id.toString();

        if (XP_ORE_BLOCKS.contains(blockId)) {
            lastOreBreakTime = System.currentTimeMillis();
        }
    }

    public void onFishingRodRetrieve() {
        lastFishingTime = System.currentTimeMillis();
    }

    public void onBreeding() {
        lastBreedingTime = System.currentTimeMillis();
    }

    public XPSource detectSource() {
        Minecraft mc = Minecraft.getInstance();
        long now = System.currentTimeMillis();

        // Container state checks first (no attribution window needed)
        if (mc.player != null && mc.player.containerMenu instanceof AbstractFurnaceMenu) {
            return XPSource.SMELTING;
        }
        if (mc.player != null && mc.player.containerMenu instanceof MerchantMenu) {
            return XPSource.TRADING;
        }

        // Pick the most recent event within the attribution window
        long mostRecent = 0;
        XPSource source = XPSource.OTHER;

        // Checks run in a fixed order and a later one takes over only with a strictly newer time,
        // so on equal stamps the earlier check wins. Example: block at 1000, attack at 3000, now
        // 5000 gives COMBAT; at 7500 the block is 6500 old but the attack still counts; at 9500
        // nothing does and OTHER results.
        if (lastOreBreakTime > mostRecent && (now - lastOreBreakTime) < ATTRIBUTION_WINDOW_MS) {
            mostRecent = lastOreBreakTime;
            source = XPSource.MINING;
        }
        if (lastAttackTime > mostRecent && (now - lastAttackTime) < ATTRIBUTION_WINDOW_MS) {
            mostRecent = lastAttackTime;
            source = XPSource.COMBAT;
        }
        if (lastFishingTime > mostRecent && (now - lastFishingTime) < ATTRIBUTION_WINDOW_MS) {
            mostRecent = lastFishingTime;
            source = XPSource.FISHING;
        }
        if (lastBreedingTime > mostRecent && (now - lastBreedingTime) < ATTRIBUTION_WINDOW_MS) {
            // Last check, so mostRecent needs no update here.
            source = XPSource.BREEDING;
        }

        return source;
    }

    /**
     * Zeroing every stamp makes them all ignored until the next event.
     */
    public void reset() {
        lastAttackTime = 0;
        lastOreBreakTime = 0;
        lastFishingTime = 0;
        lastBreedingTime = 0;
    }
}
