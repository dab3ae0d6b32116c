package eu.obdalor.utils.player;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_640;

public class PlayerUtil {
    private static final class_310 mc = class_310.method_1551();

    /**
     * Gets the player's ping (latency).
     *
     * @param player Player
     * @return Ping in milliseconds
     */
    public static int getPing(class_1657 player) {
        // Returns 0 for a null player, a null method_1562(), or no entry, so 0 does not tell
        // missing apart from zero latency.
        if (player == null || mc.method_1562() == null) return 0;
        class_640 entry = mc.method_1562().method_2871(player.method_5667());
        return entry != null ? entry.method_2959() : 0;
    }

    /**
     * Checks if the player is visible (not behind walls).
     *
     * @param player Player
     * @return true if the player is visible
     */
    public static boolean isVisible(class_1657 player) {
        // Returns false when there is no local field_1724.
        if (player == null || mc.field_1724 == null) return false;
        return mc.field_1724.method_6057(player);
    }
}
