// Stand-in for the game's class_1738 (an armour item).
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(String id, int maxDamage) {
        super(id, 1, maxDamage);
    }
}
