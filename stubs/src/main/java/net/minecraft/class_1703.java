// Stand-in for the game's class_1703 (a screen handler: slots, sync id, cursor stack).
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(int syncId) {
        field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void method_7593(int id, int button, class_1713 type, class_1657 player) {
        // This stub ignores any out-of-range id, including -999 for a click outside the window,
        // whereas the game drops the cursor stack on that click.
        if (id < 0 || id >= field_7761.size()) return;
        if (type == class_1713.field_7794) {
            method_7601(player, id);
            return;
        }
        class_1735 slot = field_7761.get(id);
        class_1799 stack = slot.method_7677();
        // This stub never reads button, so a right click acts as a left click, unlike the game.
        if (!cursor.method_7960() && !stack.method_7960() && class_1799.method_31577(cursor, stack)) {
            int n = Math.min(cursor.method_7947(), stack.method_7914() - stack.method_7947());
            stack.method_7933(n);
            cursor.method_7934(n);
            if (cursor.method_7960()) cursor = class_1799.field_8037;
        } else {
            slot.method_7673(cursor);
            cursor = stack.method_7960() ? class_1799.field_8037 : stack;
        }
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    protected class_1799 moveTo(int id, int start, int end, boolean fromLast) {
        class_1735 slot = field_7761.get(id);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 before = stack.method_7972();
        if (!method_7616(stack, start, end, fromLast)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        return before;
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 there = slot.method_7677();
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(there, stack)) {
                    int n = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                    if (n > 0) {
                        there.method_7933(n);
                        stack.method_7934(n);
                        moved = true;
                    }
                } else if (pass == 1 && there.method_7960()) {
                    slot.method_7673(stack.method_7972());
                    stack.method_7939(0);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void method_7595(class_1657 player) {
        // With a full inventory the cursor stack is lost in this stub, whereas the game drops it.
        if (!cursor.method_7960()) player.field_7514.method_7394(cursor);
        cursor = class_1799.field_8037;
    }
}
