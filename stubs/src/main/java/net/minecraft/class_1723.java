// Stand-in for the game's class_1723 (the player inventory handler: 0 result, 1-4 crafting, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inv) {
        super(0);
        class_1277 craft = new class_1277(5);
        method_7621(new class_1735(craft, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(craft, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inv, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inv, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inv, i, 8 + i * 18, 142));
        method_7621(new class_1735(inv, 40, 77, 62));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        if (slot >= 9 && slot < 36) return moveTo(slot, 36, 45, false);
        if (slot >= 36 && slot < 45) return moveTo(slot, 9, 36, false);
        return moveTo(slot, 9, 45, false);
    }
}
