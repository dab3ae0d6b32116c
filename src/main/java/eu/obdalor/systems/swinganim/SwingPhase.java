/*
 * Builds the nine sliders of one swing-animation phase under the given settings owner. The anchor
 * and move sliders run from -1 to 1 in 0.01 steps, and the rotation sliders from -180 to 180 in
 * 1-unit steps; all of them start at 0.
 */
package eu.obdalor.systems.swinganim;

import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import lombok.Getter;

/**
 * Nine sliders of one swing phase, named after the prefix so two phases never share a saved name.
 */
@Getter
public class SwingPhase {
    private final SliderSetting anchorX, anchorY, anchorZ, moveX, moveY, moveZ, rotateX, rotateY, rotateZ;

    public SwingPhase(SettingsWrapper parent, String prefix) {
        anchorX = slider(parent, prefix + ": якорь X", 1f, 0.01f);
        anchorY = slider(parent, prefix + ": якорь Y", 1f, 0.01f);
        anchorZ = slider(parent, prefix + ": якорь Z", 1f, 0.01f);
        moveX = slider(parent, prefix + ": сдвиг X", 1f, 0.01f);
        moveY = slider(parent, prefix + ": сдвиг Y", 1f, 0.01f);
        moveZ = slider(parent, prefix + ": сдвиг Z", 1f, 0.01f);
        rotateX = slider(parent, prefix + ": поворот X", 180f, 1f);
        rotateY = slider(parent, prefix + ": поворот Y", 180f, 1f);
        rotateZ = slider(parent, prefix + ": поворот Z", 180f, 1f);
    }

    private static SliderSetting slider(SettingsWrapper parent, String name, float range, float step) {
        // Each slider is a PhaseSlider with the symmetric range -range..range and a start value of
        // 0. For example, a rotation slider gets range 180 and step 1, so it covers -180..180.
        return new PhaseSlider(parent, name).min(-range).max(range).step(step).currentValue(0f);
    }

    /**
     * Adds nothing to SliderSetting except its own type.
     */
    public static class PhaseSlider extends SliderSetting {
        public PhaseSlider(SettingsWrapper settingsWrapper, String name) {
            super(settingsWrapper, name);
        }
    }
}
