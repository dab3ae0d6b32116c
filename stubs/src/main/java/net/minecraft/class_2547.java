// Stand-in for the game's class_2547 (a packet listener).
package net.minecraft;

public interface class_2547 {
}
