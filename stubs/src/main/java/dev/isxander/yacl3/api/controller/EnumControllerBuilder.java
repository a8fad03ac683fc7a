// Stand-in for YACL's EnumControllerBuilder (small working replacement): a constant of the enum class.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.Arrays;

public class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private Class<E> enumClass;

    /**
     * Ignores option, which YACL's create keeps for the controller it builds.
     */
    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) { return new EnumControllerBuilder<>(); }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        this.enumClass = enumClass;
        return this;
    }

    @Override
    public E parse(String text) {
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equals(text)) return constant;
        }
        throw new IllegalArgumentException("one of " + Arrays.toString(enumClass.getEnumConstants()));
    }
}
