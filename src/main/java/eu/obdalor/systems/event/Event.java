package eu.obdalor.systems.event;

/**
 * Starts uncancelled. Subclasses with their own flag override cancel and isCancelled, so
 * setCancelled(true) goes through cancel().
 */
public abstract class Event implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        if (cancelled) cancel();
        else this.cancelled = false;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}
