// Stand-in for the game's class_2338 (a block position).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49638(class_243 p) {
        return new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350));
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }
}
