/*
 * Tests which source the detector picks for the next XP gain, using its singleton reset before
 * each test and a new LocalPlayer. An open furnace or merchant menu decides first; otherwise the
 * newest recorded event decides while it is recent, and anything else gives Other.
 */
package de.cytalio.xptracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XPSourceDetectorTest {
    private final XPSourceDetector detector = XPSourceDetector.getInstance();
    private LocalPlayer player;

    @BeforeEach
    void newPlayer() {
        player = Minecraft.getInstance().player = new LocalPlayer();
        detector.reset();
    }

    /**
     * Registers the id before building the state, so the detector can find the block's id in the
     * registry.
     */
    private static BlockState block(String id) {
        return new BlockState(BuiltInRegistries.BLOCK.register(Identifier.parse(id), new Block()));
    }

    @Test
    void openFurnaceOrVillagerWinsOverTimedEvents() {
        // The attack is recorded first, yet each open menu overrides it.
        detector.onAttackEntity();
        player.containerMenu = new AbstractFurnaceMenu() {};
        assertEquals(XPSource.SMELTING, detector.detectSource());
        player.containerMenu = new MerchantMenu();
        assertEquals(XPSource.TRADING, detector.detectSource());
    }

    @Test
    void latestEventInsideTheWindowWins() throws Exception {
        detector.onBreeding();
        // The short sleeps give each later event a later timestamp, so which one is newest is
        // never a tie.
        Thread.sleep(5);
        detector.onBlockBroken(block("minecraft:deepslate_diamond_ore"));
        assertEquals(XPSource.MINING, detector.detectSource());
        Thread.sleep(5);
        detector.onFishingRodRetrieve();
        assertEquals(XPSource.FISHING, detector.detectSource());
    }

    @Test
    void staleEventOrNonOreBlockGivesOther() throws Exception {
        // Dirt is no ore, so breaking it gives Other.
        detector.onBlockBroken(block("minecraft:dirt"));
        assertEquals(XPSource.OTHER, detector.detectSource());
        detector.onAttackEntity();
        // Sleeping just over six seconds puts the attack outside the detection window.
        Thread.sleep(6050);
        assertEquals(XPSource.OTHER, detector.detectSource());
    }
}
