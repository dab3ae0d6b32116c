// Stand-in for the game's class_1657 (a player: inventory, handlers, hunger, cooldowns, item use).
package net.minecraft;

public class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661();
    public final class_1723 field_7498 = new class_1723(field_7514);
    public class_1703 field_7512 = field_7498;
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    private boolean creative;
    private int useTicks;
    private class_1268 useHand;
    private class_1799 useStack = class_1799.field_8037;

    public class_1657(class_638 world, String name) {
        super(world, name);
    }

    public class_1661 method_31548() {
        return field_7514;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public boolean method_7337() {
        return creative;
    }

    public class_1799 method_6047() {
        return field_7514.method_7391();
    }

    public class_1799 method_6079() {
        return field_7514.field_7544.get(0);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public Iterable<class_1799> method_5661() {
        return field_7514.field_7548;
    }

    public boolean method_6115() {
        return useTicks > 0;
    }

    public class_1799 method_6030() {
        return useTicks > 0 ? useStack : class_1799.field_8037;
    }

    /**
     * Every item gets a fixed 32-tick use in this stub, unlike the game's per-item time, and an
     * empty stack is not refused.
     */
    public void method_6019(class_1268 hand) {
        useHand = hand;
        useStack = method_5998(hand);
        useTicks = 32;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
        // When use runs out, this stub just removes one item from the stack; in the game, the item
        // decides what finishing use does.
        if (useTicks > 0 && method_5998(useHand) != useStack) useTicks = 0;
        else if (useTicks > 0 && --useTicks == 0) useStack.method_7934(1);
    }
}
