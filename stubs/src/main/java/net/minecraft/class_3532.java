// Stand-in for the game's class_3532 (math helpers).
package net.minecraft;

public final class class_3532 {
    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }
}
