// Stand-in for the game's class_9331 (a data component type: the key of one part of an item stack's data).
package net.minecraft;

public final class class_9331<T> {
}
