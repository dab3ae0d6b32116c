// Stand-in for the game's class_304 (a key binding with its pressed state).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    final int code;
    final boolean mouse;
    private boolean pressed;

    public class_304(int code, boolean mouse) {
        this.code = code;
        this.mouse = mouse;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    boolean matches(boolean mouse, int code) {
        return this.mouse == mouse && this.code == code;
    }

    /**
     * Updates every binding on that key, while the game maps each key to a single binding and
     * changes only that one.
     */
    public static void method_1416(boolean mouse, int code, boolean pressed) {
        for (class_304 k : ALL) if (k.matches(mouse, code)) k.pressed = pressed;
    }

    public static void method_1437() {
        for (class_304 k : ALL) k.pressed = false;
    }
}
