/*
 * Tests whether a screen is a class_408 instance; a null screen yields false.
 */
package eu.obdalor.systems.framework.game.screen;

import net.minecraft.class_408;
import net.minecraft.class_437;

public class ScreenHandler {
    public static boolean isChat(class_437 screen) {
        return screen instanceof class_408;
    }
}
