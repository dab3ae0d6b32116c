// Stand-in for the game's class_10156 (a shader program key).
package net.minecraft;

public class class_10156 {
}
