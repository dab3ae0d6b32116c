// Stand-in for the game's class_2583 (a text style).
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);
    final class_124 color;

    class_2583(class_124 color) {
        this.color = color;
    }
}
