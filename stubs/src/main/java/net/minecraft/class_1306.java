// Stand-in for the game's class_1306 (arms).
package net.minecraft;

public enum class_1306 {
    field_6182, field_6183
}
