/*
 * Typed callback for one event type, with a priority of 0 unless overridden.
 */
package eu.obdalor.systems.event;

import java.io.IOException;

public interface EventListener<T extends Event> {
    void onEvent(T event) throws IOException;

    default int getPriority() {
        return 0;
    }
}
