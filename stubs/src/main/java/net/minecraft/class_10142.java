// Stand-in for the game's class_10142 (the built-in shader program keys).
package net.minecraft;

public final class class_10142 {
    public static final class_10156 field_53876 = new class_10156(), field_53880 = new class_10156();
}
