// Stand-in for the game's class_293 (a vertex format) and its draw modes.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27379, field_27381, field_27382, field_29344, field_29345
    }
}
