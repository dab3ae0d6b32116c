package eu.obdalor.systems.framework.game.cursor;

import lombok.experimental.UtilityClass;

import net.minecraft.class_310;

@UtilityClass
public class CursorUtils {
    public void set(CursorType type) {
        // Writes the shape into the cursor field of class_310's method_22683() object.
        class_310.method_1551().method_22683().cursor = type.getShape();
    }
}
