// Stand-in for the game's class_1713 (slot click types).
package net.minecraft;

public enum class_1713 {
    field_7790("PICKUP"), field_7794("QUICK_MOVE");

    final String label;

    class_1713(String label) {
        this.label = label;
    }
}
