/*
 * Fixed-field snapshot of a swing animation's configuration: bezier curve endpoints, swing-back
 * flag, speed, and start and end transformations. load writes every stored value back into the
 * global SwingManager, overwriting whatever the user had set, so applying a preset takes a single
 * call. SwingPresetManager builds instances from the live SwingManager state, which makes load its
 * inverse.
 */
package eu.obdalor.systems.swinganim.presets;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.swinganim.SwingManager;
import eu.obdalor.systems.swinganim.SwingTransformations;

import lombok.Getter;

import net.minecraft.class_241;

@Getter
public final class SwingPreset {

    private final String name;
    private final class_241 bezierStart;
    private final class_241 bezierEnd;
    private final boolean swingBack;
    private final float speed;
    private final SwingTransformations from;
    private final SwingTransformations to;

    /**
     * Stores each argument as given, with no null or range checks; from and to must be non-null
     * before load is called, since load reads every field of both.
     */
    public SwingPreset(String name, class_241 bezierStart, class_241 bezierEnd, boolean swingBack, float speed, SwingTransformations from, SwingTransformations to) {
        this.name = name;
        this.bezierStart = bezierStart;
        this.bezierEnd = bezierEnd;
        this.swingBack = swingBack;
        this.speed = speed;
        this.from = from;
        this.to = to;
    }

    public void load() {
        SwingManager swing = Umbrella.getInstance().getSwingManager();
        // start(...) returns an object on which end(...) is chained, so both curve points are set
        // in one statement.
        swing.getBezier().start(bezierStart).end(bezierEnd);
        swing.getBack().enabled(swingBack);
        swing.getSpeed().setCurrentValue(speed);
        // from fills the start phase and to fills the end phase, field by field in anchor, move,
        // rotate order.
        swing.getStartPhase().getAnchorX().setCurrentValue(from.anchorX());
        swing.getStartPhase().getAnchorY().setCurrentValue(from.anchorY());
        swing.getStartPhase().getAnchorZ().setCurrentValue(from.anchorZ());
        swing.getStartPhase().getMoveX().setCurrentValue(from.moveX());
        swing.getStartPhase().getMoveY().setCurrentValue(from.moveY());
        swing.getStartPhase().getMoveZ().setCurrentValue(from.moveZ());
        swing.getStartPhase().getRotateX().setCurrentValue(from.rotateX());
        swing.getStartPhase().getRotateY().setCurrentValue(from.rotateY());
        swing.getStartPhase().getRotateZ().setCurrentValue(from.rotateZ());
        swing.getEndPhase().getAnchorX().setCurrentValue(to.anchorX());
        swing.getEndPhase().getAnchorY().setCurrentValue(to.anchorY());
        swing.getEndPhase().getAnchorZ().setCurrentValue(to.anchorZ());
        swing.getEndPhase().getMoveX().setCurrentValue(to.moveX());
        swing.getEndPhase().getMoveY().setCurrentValue(to.moveY());
        swing.getEndPhase().getMoveZ().setCurrentValue(to.moveZ());
        swing.getEndPhase().getRotateX().setCurrentValue(to.rotateX());
        swing.getEndPhase().getRotateY().setCurrentValue(to.rotateY());
        swing.getEndPhase().getRotateZ().setCurrentValue(to.rotateZ());
    }
}
