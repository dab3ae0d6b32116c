// Stand-in for the game's class_276 (a framebuffer).
package net.minecraft;

public class class_276 {
    public final int field_1482, field_1481;

    public class_276(int width, int height) {
        field_1482 = width;
        field_1481 = height;
    }
}
