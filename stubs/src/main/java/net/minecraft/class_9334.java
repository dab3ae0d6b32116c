// Stand-in for the game's class_9334 (the data component types the mod reads).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>();
}
