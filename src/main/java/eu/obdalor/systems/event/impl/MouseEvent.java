/*
 * Immutable event holding a button code and an action code; unlike KeyPressEvent, the constructor
 * takes the button first.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;

public class MouseEvent extends Event {
    @Getter
    private final int button;
    @Getter
    private final int action;

    public MouseEvent(int button, int action) {
        this.button = button;
        this.action = action;
    }
}
