// Stand-in for the game's class_312 (the mouse: cursor position in window pixels and its callbacks).
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private final boolean[] buttons = new boolean[8];
    private double field_1795, field_1794;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return field_1795;
    }

    public double method_1604() {
        return field_1794;
    }

    public boolean method_1608() {
        return buttons[0];
    }

    double scaled(double v) {
        class_1041 w = client.method_22683();
        return v * w.method_4486() / w.method_4489();
    }

    public void method_1601(long window, int button, int action, int mods) {
        if (window != client.method_22683().method_4490() || button < 0 || button >= buttons.length) return;
        boolean press = action == 1;
        buttons[button] = press;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (press) screen.method_25402(scaled(field_1795), scaled(field_1794), button);
            else screen.method_25406(scaled(field_1795), scaled(field_1794), button);
            return;
        }
        class_304.method_1416(true, button, press);
        class_315 o = client.field_1690;
        // Attacks or uses at once on the press; the game does both from the bindings during its
        // tick and repeats use while held.
        if (press && o.field_1886.matches(true, button)) client.method_1536();
        else if (press && o.field_1904.matches(true, button)) client.method_1583();
    }

    public void method_1600(long window, double x, double y) {
        if (window != client.method_22683().method_4490()) return;
        field_1795 = x;
        field_1794 = y;
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25401(scaled(field_1795), scaled(field_1794), horizontal, vertical);
        } else if (client.field_1724 != null && vertical != 0) {
            class_1661 inv = client.field_1724.field_7514;
            inv.field_7545 = Math.floorMod(inv.field_7545 - (int) Math.signum(vertical), 9);
        }
    }
}
