// Stand-in for the game's class_638 (the client world: flat, stone below y 64; players and thrown pearls; time of day).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_742> players = new ArrayList<>();
    final List<class_1297> entities = new ArrayList<>();
    long timeOfDay = 1000;

    public List<class_742> method_18456() {
        return players;
    }

    public Iterable<class_1297> method_18112() {
        List<class_1297> all = new ArrayList<>(players);
        all.addAll(entities);
        return all;
    }

    public class_2680 method_8320(class_2338 pos) {
        return pos.y() < 64 ? class_2680.STONE : class_2680.AIR;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8435(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * Returns the plain fraction of the day, without the easing that the game applies to the sky
     * angle.
     */
    public float method_30274(float tickDelta) {
        double f = (timeOfDay + tickDelta) / 24000.0 - 0.25;
        return (float) (f - Math.floor(f));
    }

    public class_3965 method_17742(class_3959 context) {
        return method_17742(context.from, context.to);
    }

    /**
     * Samples points every 0.02 blocks instead of stepping exactly through block boundaries, so a
     * ray that only clips a block corner can miss it.
     */
    public class_3965 method_17742(class_243 from, class_243 to) {
        int n = (int) Math.ceil(from.method_1022(to) / 0.02);
        for (int i = 0; i <= n; i++) {
            double t = n == 0 ? 0 : (double) i / n;
            class_243 p = new class_243(from.field_1352 + (to.field_1352 - from.field_1352) * t,
                    from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t);
            class_2338 pos = class_2338.method_49638(p);
            if (!method_8320(pos).method_26215()) return new class_3965(p, pos, false);
        }
        return new class_3965(to, class_2338.method_49638(to), true);
    }

    void tick() {
        timeOfDay++;
        for (class_742 p : new ArrayList<>(players)) p.method_5773();
        entities.removeIf(e -> {
            e.method_5773();
            return e.removed;
        });
    }
}
