// Stand-in for the game's class_437 (a screen).
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /**
     * Checks only the two Control keys, whereas the game's version checks the Command keys instead
     * on macOS.
     */
    public static boolean method_25441() {
        class_309 k = class_310.method_1551().field_1774;
        return k.isDown(341) || k.isDown(345);
    }

    public static boolean method_25442() {
        class_309 k = class_310.method_1551().field_1774;
        return k.isDown(340) || k.isDown(344);
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25432() {
    }
}
