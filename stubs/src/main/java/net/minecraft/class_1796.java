// Stand-in for the game's class_1796 (item cooldowns).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>();

    public float method_7905(class_1799 stack, float partialTick) {
        int[] c = cooldowns.get(stack.method_7909());
        return c == null ? 0 : Math.max(0, (c[0] - partialTick) / c[1]);
    }

    public boolean method_7904(class_1792 item) {
        return cooldowns.containsKey(item);
    }

    public void method_7906(class_1792 item, int ticks) {
        cooldowns.put(item, new int[]{ticks, ticks});
    }

    void tick() {
        cooldowns.values().removeIf(c -> --c[0] <= 0);
    }
}
