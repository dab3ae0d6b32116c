// Stand-in for the game's class_9958 (fog parameters: start, end, ARGB colour).
package net.minecraft;

public record class_9958(float start, float end, int color) {
}
