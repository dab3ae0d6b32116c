// Stand-in for the game's class_1792 (an item).
package net.minecraft;

public class class_1792 {
    final String id;
    final int maxCount, maxDamage;

    public class_1792(String id, int maxCount) {
        this(id, maxCount, 0);
    }

    class_1792(String id, int maxCount, int maxDamage) {
        this.id = id;
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
    }

    /**
     * Gives the raw id as literal text, where the game's item gives a translatable name.
     */
    public class_2561 method_63680() {
        return class_2561.method_43470(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
