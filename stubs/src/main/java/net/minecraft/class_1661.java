// Stand-in for the game's class_1661 (the player inventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand).
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    @Override
    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(0, stack);
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /**
     * Unlike the game, this stub never tops up a matching stack and only fills the first empty
     * main slot.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < 36; i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
