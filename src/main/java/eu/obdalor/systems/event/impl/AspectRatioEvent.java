package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;
import lombok.Setter;

/**
 * The ratio is used only when a listener cancels the event.
 */
@Getter
@Setter
public class AspectRatioEvent extends Event {
    private float ratio;
}
