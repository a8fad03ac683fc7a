// Stand-in for YACL's IntegerSliderControllerBuilder (small working replacement): a whole number
// inside the range, on a step from its low end.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min;
    private int max;
    private int step = 1;

    public static IntegerSliderControllerBuilder create(Option<Integer> option) { return new IntegerSliderControllerBuilder(); }

    public IntegerSliderControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(Integer step) {
        this.step = step;
        return this;
    }

    @Override
    public Integer parse(String text) {
        int value = Integer.parseInt(text);
        if (value < min || value > max || (value - min) % step != 0) {
            throw new IllegalArgumentException(min + " to " + max + " in steps of " + step);
        }
        return value;
    }
}
