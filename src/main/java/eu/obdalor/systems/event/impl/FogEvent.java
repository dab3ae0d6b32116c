package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;
import lombok.Setter;

/**
 * Carries the fog end distance and ARGB colour; they replace the game's only when cancelled.
 */
@Getter
@Setter
public class FogEvent extends Event {
    private float distance;
    private int color;

    public FogEvent(float distance, int color) {
        this.distance = distance;
        this.color = color;
    }
}
