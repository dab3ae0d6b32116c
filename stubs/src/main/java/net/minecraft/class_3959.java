// Stand-in for the game's class_3959 (a raycast's two ends; the flat world has only full blocks and no fluids).
package net.minecraft;

public class class_3959 {
    final class_243 from, to;

    public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluids, class_1297 entity) {
        this.from = from;
        this.to = to;
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
