// Stand-in for the game's class_124 (text formatting).
package net.minecraft;

public enum class_124 {
    field_1054('e'), field_1060('a');

    public final char field_1072;

    class_124(char code) {
        field_1072 = code;
    }
}
