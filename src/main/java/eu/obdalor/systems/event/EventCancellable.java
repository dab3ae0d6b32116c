/*
 * Event base whose cancel() raises a flag, starting false, that Lombok's generated isCancelled()
 * reports.
 */
package eu.obdalor.systems.event;

import lombok.Getter;

public class EventCancellable extends Event {
    @Getter
    private boolean cancelled = false;

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}
