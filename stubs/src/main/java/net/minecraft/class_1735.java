// Stand-in for the game's class_1735 (a screen-handler slot).
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int field_7873, field_7872;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        field_7871 = inventory;
        this.index = index;
        field_7873 = x;
        field_7872 = y;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /**
     * Sets the stack without marking the inventory dirty, which the game's slot does after every
     * set.
     */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
    }
}
