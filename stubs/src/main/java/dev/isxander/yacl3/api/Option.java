// Stand-in for YACL's Option (small working replacement): a value bound to a getter and setter,
// typed through its controller, held pending until applied.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class Option<T> {
    private Component name;
    private OptionDescription description;
    private T defaultValue;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private ControllerBuilder<T> controller;
    private T pending;

    public static <T> Builder<T> createBuilder() { return new Builder<>(); }

    public Component name() { return name; }

    /** The value shown: the pending one, else the bound one. */
    public String shownValue() { return controller.format(pending != null ? pending : getter.get()); }

    /** Parses typed text through the controller; IllegalArgumentException when it can't take it. */
    public void requestSet(String text) { pending = controller.parse(text); }

    /** Sets a changed pending value through the setter. */
    public void applyValue() {
        T value = pending;
        pending = null;
        if (value != null && !value.equals(getter.get())) setter.accept(value);
    }

    public void forgetPendingValue() { pending = null; }

    public static class Builder<T> {
        private final Option<T> option = new Option<>();
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(Component name) {
            option.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            option.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            option.defaultValue = defaultValue;
            option.getter = getter;
            option.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            option.controller = controller.apply(option);
            return option;
        }
    }
}
