// Stand-in for the game's class_1707 (a generic container handler: container slots, then main inventory and hotbar).
package net.minecraft;

public class class_1707 extends class_1703 {
    final int rows;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        // Unlike the game, this stub neither checks the inventory's size against rows * 9 nor
        // opens the inventory.
        super(syncId);
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int off = (rows - 4) * 18;
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i, 8 + i % 9 * 18, 103 + (i / 9 - 1) * 18 + off));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 8 + i * 18, 161 + off));
    }

    public int method_17388() {
        return rows;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        int n = rows * 9;
        return slot < n ? moveTo(slot, n, field_7761.size(), true) : moveTo(slot, 0, n, false);
    }
}
