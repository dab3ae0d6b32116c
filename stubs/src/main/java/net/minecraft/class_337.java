// Stand-in for the game's class_337 (the boss bar HUD).
package net.minecraft;

public class class_337 {
}
