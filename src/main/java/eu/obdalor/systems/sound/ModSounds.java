/*
 * Registers three sound entries as static constants when the class first loads.
 */
package eu.obdalor.systems.sound;

import eu.obdalor.Umbrella;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {

    public static final class_3414 PHOTO_SOUND = registerSound("photo_sound");
    public static final class_3414 BUBBLE_SOUND = registerSound("bubble_sound");
    public static final class_3414 BONK_SOUND = registerSound("bonk_sound");

    /**
     * Uses one identifier as both the registry key and the entry's own id.
     */
    private static class_3414 registerSound(String id) {
        class_2960 identifier = Umbrella.id(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    /**
     * Calling it forces class loading, which runs the registrations above.
     */
    public static void initialize() {
    }
}
