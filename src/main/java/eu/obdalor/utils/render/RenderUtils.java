/*
 * Positions a matrix stack for drawing at a world point by translating it by that point minus the
 * camera's position; a point at x 105 with the camera at x 100 moves it by 5.
 */
package eu.obdalor.utils.render;

import lombok.experimental.UtilityClass;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;

@UtilityClass
public class RenderUtils {
    // Moves the camera-relative stack to worldPos.
    public void prepareMatrices(class_4587 matrices, class_243 worldPos) {
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        matrices.method_22904(worldPos.field_1352 - camera.field_1352, worldPos.field_1351 - camera.field_1351, worldPos.field_1350 - camera.field_1350);
    }
}
