package eu.obdalor.utils.player;

import net.minecraft.class_243;
import net.minecraft.class_310;

public class MoveUtil {
    private static final class_310 mc = class_310.method_1551();

    /**
     * Calculates the player's horizontal speed (square root).
     *
     * @return Player speed (horizontal speed in blocks/tick)
     */
    public static double speedSqrt() {
        // Returns 0 when field_1724 is unset, so getSpeed also returns 0.
        if (mc.field_1724 == null) return 0.0;
        class_243 velocity = mc.field_1724.method_18798();
        // Only the field_1352 and field_1350 components are used, so the third axis has no effect.
        double horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        return horizontalSpeed;
    }

    /**
     * Calculates the player's horizontal speed (in blocks/sec).
     *
     * @return Player speed (horizontal speed in blocks/sec)
     */
    public static double getSpeed() {
        // Counts 20 ticks per second: 0.28 per tick gives 5.6 per second.
        return speedSqrt() * 20.0;
    }
}
