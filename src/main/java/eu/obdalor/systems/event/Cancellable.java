/*
 * Contract for events that carry a cancel flag that can be read, set or raised.
 */
package eu.obdalor.systems.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancelled);
    void cancel();
}
