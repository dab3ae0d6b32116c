// Stand-in for the game's class_1293 (an active status effect with its remaining ticks).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    int duration;

    public class_1293(class_6880<class_1291> type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }
}
