package eu.obdalor.utils.game;

import net.minecraft.class_310;

public class EntityUtility {
    /**
     * @return True if player in world
     */
    public static boolean isInGame() {
        class_310 mc = class_310.method_1551();
        // True only when both field_1724 and field_1687 are set.
        return mc.field_1724 != null && mc.field_1687 != null;
    }
}
