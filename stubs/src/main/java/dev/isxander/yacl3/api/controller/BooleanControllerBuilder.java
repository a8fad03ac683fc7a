// Stand-in for YACL's BooleanControllerBuilder (small working replacement): true or false.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    /**
     * Ignores option; YACL keeps it for the built controller.
     */
    public static BooleanControllerBuilder create(Option<Boolean> option) { return new BooleanControllerBuilder(); }

    @Override
    public Boolean parse(String text) {
        if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException("true or false");
        return Boolean.parseBoolean(text);
    }
}
