// Stand-in for the game's class_3300 (the resource manager).
package net.minecraft;

public interface class_3300 {
}
