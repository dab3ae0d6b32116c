/*
 * Keeps the user's named swing presets and the selected one. createPreset captures the live
 * SwingManager values into a new SwingPreset and appends it. getPreset finds a preset by name,
 * ignoring case. deletePreset removes a preset and clears the selection if it was that one.
 * Applying a preset is left to SwingPreset.load.
 */
package eu.obdalor.systems.swinganim.presets;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.swinganim.SwingManager;
import eu.obdalor.systems.swinganim.SwingTransformations;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class SwingPresetManager {

    /**
     * Kept in insertion order; names stay unique, ignoring case, as long as presets are added only
     * through createPreset.
     */
    private final List<SwingPreset> userPresets = new ArrayList<>();
    @Setter
    private SwingPreset current;

    public void handle() {
    }

    /**
     * Skips null or blank names and names already present ignoring case, so with "Fast" stored,
     * "fast" adds nothing; a new preset is not made current.
     */
    public void createPreset(String name) {
        if (name == null || name.trim().isEmpty()) {
            return;
        }

        if (this.getPreset(name) != null) {
            return;
        }

        SwingManager swing = Umbrella.getInstance().getSwingManager();

        SwingPreset preset = new SwingPreset(name, swing.getBezier().start(), swing.getBezier().end(), swing.getBack().isEnabled(), swing.getSpeed().getCurrentValue(),
                new SwingTransformations(
                        swing.getStartPhase().getAnchorX().getCurrentValue(),
                        swing.getStartPhase().getAnchorY().getCurrentValue(),
                        swing.getStartPhase().getAnchorZ().getCurrentValue(),
                        swing.getStartPhase().getMoveX().getCurrentValue(),
                        swing.getStartPhase().getMoveY().getCurrentValue(),
                        swing.getStartPhase().getMoveZ().getCurrentValue(),
                        swing.getStartPhase().getRotateX().getCurrentValue(),
                        swing.getStartPhase().getRotateY().getCurrentValue(),
                        swing.getStartPhase().getRotateZ().getCurrentValue()
                ),
                new SwingTransformations(
                        swing.getEndPhase().getAnchorX().getCurrentValue(),
                        swing.getEndPhase().getAnchorY().getCurrentValue(),
                        swing.getEndPhase().getAnchorZ().getCurrentValue(),
                        swing.getEndPhase().getMoveX().getCurrentValue(),
                        swing.getEndPhase().getMoveY().getCurrentValue(),
                        swing.getEndPhase().getMoveZ().getCurrentValue(),
                        swing.getEndPhase().getRotateX().getCurrentValue(),
                        swing.getEndPhase().getRotateY().getCurrentValue(),
                        swing.getEndPhase().getRotateZ().getCurrentValue()
                )
        );

        userPresets.add(preset);
    }

    /**
     * List.remove drops the first element equal to the argument, and the identity check then
     * clears the selection so it is not left pointing at the deleted preset.
     */
    public void deletePreset(SwingPreset preset) {
        userPresets.remove(preset);

        if (current == preset) {
            current = null;
        }
    }

    /**
     * Returns the first preset whose name matches ignoring case, or null if none matches; a null
     * name matches nothing.
     */
    public SwingPreset getPreset(String name) {
        return userPresets.stream()
                .filter(preset -> preset.getName().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
    }
}
