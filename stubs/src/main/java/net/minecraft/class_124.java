// Stand-in for the game's class_124 (text formatting).
package net.minecraft;

public enum class_124 {
    field_1054, field_1060
}
