// Stand-in for the game's class_7172 (an option value).
package net.minecraft;

public class class_7172<T> {
    private final T value;

    class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }
}
