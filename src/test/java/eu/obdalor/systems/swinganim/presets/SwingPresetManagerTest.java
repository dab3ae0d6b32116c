/*
 * Checks that a swing preset stores the SwingManager's values when it is created and writes them
 * back when loaded. Preset names are matched without regard to case, and a blank name adds no
 * preset. Deleting the current preset also clears it as current. The original speed and end
 * rotation are saved first and put back in the finally block, because the SwingManager is shared
 * with other tests.
 */
package eu.obdalor.systems.swinganim.presets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.swinganim.SwingManager;

import org.junit.jupiter.api.Test;

class SwingPresetManagerTest extends GameTest {
    @Test
    void presetSnapshotsTheSwingAndLoadPutsItBack() {
        SwingManager swing = Umbrella.getInstance().getSwingManager();
        SwingPresetManager presets = Umbrella.getInstance().getSwingPresetManager();
        // Saves the original values, and the preset count that later tells whether creating a
        // preset added one.
        float speed = swing.getSpeed().getCurrentValue(), rotate = swing.getEndPhase().getRotateZ().getCurrentValue();
        int count = presets.getUserPresets().size();
        try {
            swing.getSpeed().setCurrentValue(2);
            swing.getEndPhase().getRotateZ().setCurrentValue(45);
            presets.createPreset("Fast");
            swing.getSpeed().setCurrentValue(0.5f);
            swing.getEndPhase().getRotateZ().setCurrentValue(0);
            presets.createPreset("fast");
            presets.createPreset(" ");
            // "fast" differs from "Fast" only in case and " " is blank, so only the first create
            // adds a preset.
            assertEquals(count + 1, presets.getUserPresets().size());
            SwingPreset fast = presets.getPreset("FAST");
            // Loading brings back 2 and 45 even though the current values are 0.5 and 0, which
            // shows the preset copied the values when it was created.
            fast.load();
            assertEquals(2, swing.getSpeed().getCurrentValue());
            assertEquals(45, swing.getEndPhase().getRotateZ().getCurrentValue());
            presets.setCurrent(fast);
            presets.deletePreset(fast);
            assertNull(presets.getPreset("fast"));
            // Deleting the preset that is current leaves getCurrent null, and the lookup no longer
            // finds it.
            assertNull(presets.getCurrent());
        } finally {
            swing.getSpeed().setCurrentValue(speed);
            swing.getEndPhase().getRotateZ().setCurrentValue(rotate);
        }
    }
}
