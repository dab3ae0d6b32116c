package eu.obdalor.utils.time;

/**
 * Counts milliseconds from construction or the last reset.
 */
public class Timer {
    private long start = System.currentTimeMillis();

    public void reset() {
        start = System.currentTimeMillis();
    }

    public long getElapsedTime() {
        return System.currentTimeMillis() - start;
    }

    public boolean finished(long ms) {
        return getElapsedTime() >= ms;
    }
}
