// Stand-in for YACL's ControllerBuilder (small working replacement): how an option's value is typed in.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    /** The value that the text gives; IllegalArgumentException, saying what is expected, when none. */
    T parse(String text);

    default String format(T value) { return String.valueOf(value); }
}
