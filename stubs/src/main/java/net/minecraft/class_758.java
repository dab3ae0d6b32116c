// Stand-in for the game's class_758 (fog set-up: range from the view distance, colour from the time of day).
package net.minecraft;

public class class_758 {
    public static class_9958 method_3211(class_4184 camera, float viewDistance, float tickDelta) {
        float start = viewDistance - class_3532.method_15363(viewDistance / 10, 4, 64);
        class_638 world = class_310.method_1551().field_1687;
        float day = world == null ? 1 : class_3532.method_15363((float) Math.cos(world.method_30274(tickDelta) * 2 * Math.PI) * 2 + 0.5f, 0, 1);
        int r = (int) (191 * day), g = (int) (214 * day), b = (int) (16 + 239 * day);
        return new class_9958(start, viewDistance, 0xFF000000 | r << 16 | g << 8 | b);
    }
}
