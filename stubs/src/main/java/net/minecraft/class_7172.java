// Stand-in for the game's class_7172 (an option value).
package net.minecraft;

import java.util.function.Consumer;

public class class_7172<T> {
    private final Consumer<T> onChange;
    private T value;

    class_7172(T value, Consumer<T> onChange) {
        this.value = value;
        this.onChange = onChange;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
        onChange.accept(value);
    }
}
