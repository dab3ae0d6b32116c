// Stand-in for the game's class_1268 (hands).
package net.minecraft;

public enum class_1268 {
    field_5808("MAIN_HAND"), field_5810("OFF_HAND");

    final String label;

    class_1268(String label) {
        this.label = label;
    }
}
