// Stand-in for the game's class_6880 (a registry entry).
package net.minecraft;

public interface class_6880<T> {
    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    T comp_349();

    record class_6881<T>(T comp_349) implements class_6880<T> {
    }
}
