// Stand-in for the game's class_309 (the keyboard callbacks).
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private final boolean[] down = new boolean[512];

    public class_309(class_310 client) {
        this.client = client;
    }

    public boolean isDown(int key) {
        return key >= 0 && key < down.length && down[key];
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != client.method_22683().method_4490()) return;
        if (key >= 0 && key < down.length) down[key] = action != 0;
        if (action == 0) {
            class_304.method_1416(false, key, false);
            return;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (!screen.method_25404(key, scancode, modifiers) && key == 256) screen.method_25419();
            return;
        }
        class_304.method_1416(false, key, true);
        class_315 o = client.field_1690;
        // Opens chat or the inventory right in the key callback; the game does this from the
        // bindings' press counts during its tick.
        if (o.field_1890.matches(false, key)) client.method_1507(new class_408(""));
        else if (o.field_1822.matches(false, key) && client.field_1724 != null) client.method_1507(new class_490(client.field_1724));
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        if (window == client.method_22683().method_4490() && client.field_1755 != null) {
            client.field_1755.method_25400((char) codePoint, modifiers);
        }
    }
}
