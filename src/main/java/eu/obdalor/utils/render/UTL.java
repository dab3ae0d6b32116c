/*
 * Interpolates linearly between two positions by a tick fraction: 0 gives prev, 1 gives current
 * and 0.5 gives the midpoint.
 */
package eu.obdalor.utils.render;

import lombok.experimental.UtilityClass;

import net.minecraft.class_243;

@UtilityClass
public class UTL {
    public class_243 getInterpolatedPos(class_243 prev, class_243 current, float tickDelta) {
        return new class_243(prev.field_1352 + (current.field_1352 - prev.field_1352) * tickDelta,
                prev.field_1351 + (current.field_1351 - prev.field_1351) * tickDelta,
                prev.field_1350 + (current.field_1350 - prev.field_1350) * tickDelta);
    }
}
