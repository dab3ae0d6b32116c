package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.class_1041;
import net.minecraft.class_310;

/**
 * The ratio is used only when a listener cancels the event. It starts as the window's own aspect.
 */
@Getter
@Setter
public class AspectRatioEvent extends Event {
    private float ratio;

    public AspectRatioEvent() {
        class_1041 window = class_310.method_1551().method_22683();
        this.ratio = (float) window.method_4486() / window.method_4502();
    }
}
