// Stand-in for YACL's YetAnotherConfigLib (small working replacement): a settings screen listing
// each category and numbered option; "set N VALUE" holds a value pending, "save" applies the changed
// ones and runs the save callback, closing drops what is pending.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public record YetAnotherConfigLib(Component title, List<ConfigCategory> categories, Runnable saveFunction) {
    public static Builder createBuilder() { return new Builder(); }

    public Screen generateScreen(Screen parent) { return new ConfigScreen(this, parent); }

    public static class Builder {
        private Component title;
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable saveFunction = () -> {};

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        public Builder save(Runnable saveFunction) {
            this.saveFunction = saveFunction;
            return this;
        }

        public YetAnotherConfigLib build() { return new YetAnotherConfigLib(title, categories, saveFunction); }
    }

    private static class ConfigScreen extends Screen {
        private final YetAnotherConfigLib config;
        private final Screen parent;
        private final List<Option<?>> options = new ArrayList<>();

        ConfigScreen(YetAnotherConfigLib config, Screen parent) {
            super(config.title);
            this.config = config;
            this.parent = parent;
            config.categories.forEach(c -> options.addAll(c.options()));
        }

        @Override
        public void init() {
            super.init();
            int n = 0;
            for (ConfigCategory category : config.categories) {
                System.out.println("[screen]  " + category.name().getString());
                for (Option<?> option : category.options()) show(++n, option);
            }
        }

        private void show(int n, Option<?> option) {
            System.out.printf("[screen]   %d. %s: %s%n", n, option.name().getString(), option.shownValue());
        }

        /**
         * Unlike YACL, whose screen takes values through on-screen controls, this stub takes only
         * typed save and set commands; a bad option number, or text the controller rejects (a
         * non-number included), prints a refusal and leaves that option's pending value unchanged.
         */
        @Override
        public boolean input(String command, String[] args) {
            if (command.equals("save")) {
                options.forEach(Option::applyValue);
                config.saveFunction.run();
                System.out.println("[screen] saved");
                return true;
            }
            if (!command.equals("set") || args.length != 2) return false;
            int n;
            try {
                n = Integer.parseInt(args[0]);
                options.get(n - 1).requestSet(args[1]);
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                System.out.println("[screen] refused: " + String.join(" ", args) + " (" + e.getMessage() + ")");
                return true;
            }
            show(n, options.get(n - 1));
            return true;
        }

        @Override
        public void onClose() {
            options.forEach(Option::forgetPendingValue);
            Minecraft.getInstance().setScreen(parent);
        }
    }
}
