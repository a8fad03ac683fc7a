// Stand-in for Minecraft's client main (plain): starts the client mods, then plays the game by typed
// commands, one a line from standard input, printing what a player would see.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Main {
    private static final Animal COW = new Animal() {
        @Override
        public boolean isFood(ItemStack stack) { return stack.getItem() == Items.WHEAT; }
    };
    /** The world keeps the player, with its XP, between leaving and joining. */
    private static final LocalPlayer PLAYER = new LocalPlayer();

    /**
     * Unlike the game's main, which parses these arguments and opens a window, this stub ignores
     * args and drives the client from typed commands on standard input; it also runs the client
     * entrypoints itself, where in the game Fabric Loader runs them.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            String[] rest = Arrays.copyOfRange(words, 1, words.length);
            if (mc.screen != null && mc.screen.input(words[0], rest)) continue;
            if (!run(mc, words[0], rest)) System.out.println("[client] cannot: " + line.trim());
        }
    }

    private static boolean run(Minecraft mc, String command, String[] args) throws InterruptedException {
        LocalPlayer player = mc.player;
        switch (command) {
            case "join" -> {
                if (player != null) return false;
                mc.player = PLAYER;
                mc.gameMode = new MultiPlayerGameMode();
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, mc);
            }
            case "leave" -> {
                if (player == null) return false;
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, mc);
                mc.player = null;
                mc.gameMode = null;
                mc.setScreen(null);
            }
            case "key" -> KeyMapping.click(args[0].toUpperCase().charAt(0));
            case "tick" -> {
                for (int i = Integer.parseInt(args[0]); i > 0; i--) {
                    mc.tick();
                    Thread.sleep(50);
                }
            }
            case "pause" -> mc.setScreen(new Screen(Component.literal("Game Menu")) {});
            case "close" -> {
                if (mc.screen != null) mc.screen.onClose();
                else if (player != null) player.containerMenu = null;
            }
            case "hud" -> {
                System.out.printf("[hud] frame %dx%d%n", mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
                HudElementRegistry.render(new GuiGraphicsExtractor(), new DeltaTracker() {});
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    mc.setScreen(api.getModConfigScreenFactory().create(mc.screen));
                }
            }
            default -> {
                return player != null && play(mc, player, command, args);
            }
        }
        return true;
    }

    /** Commands of a player in a world. */
    private static boolean play(Minecraft mc, LocalPlayer player, String command, String[] args) {
        switch (command) {
            case "xp" -> player.giveExperiencePoints(Integer.parseInt(args[0]));
            case "attack" -> mc.gameMode.attack(player, new Entity());
            case "mine" -> {
                Identifier id = Identifier.parse(args[0]);
                Block block = BuiltInRegistries.BLOCK.getValue(id);
                if (block == null) block = BuiltInRegistries.BLOCK.register(id, new Block());
                mc.gameMode.destroyBlock(new BlockPos(0, 64, 0), new BlockState(block));
            }
            case "hold" -> {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[0]));
                if (item == null) return false;
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            }
            case "use" -> mc.gameMode.useItem(player, InteractionHand.MAIN_HAND);
            case "feed" -> mc.gameMode.interact(player, COW, null, InteractionHand.MAIN_HAND);
            case "open" -> {
                if (args[0].equals("furnace")) player.containerMenu = new AbstractFurnaceMenu() {};
                else if (args[0].equals("villager")) player.containerMenu = new MerchantMenu();
                else return false;
            }
            default -> {
                return false;
            }
        }
        return true;
    }
}
