/*
 * Immutable event holding an action code and a key code, taken by the constructor in that order.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;

public class KeyPressEvent extends Event {
    @Getter
    private final int action;
    @Getter
    private final int key;

    public KeyPressEvent(int action, int key) {
        this.action = action;
        this.key = key;
    }
}
