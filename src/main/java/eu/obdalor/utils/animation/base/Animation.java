/*
 * Tracks a float that eases toward a target over time. update restarts the clock only when the
 * target actually changes, and it takes the current eased value as the new start. Calling it every
 * frame with the same target therefore leaves the animation running, and a change mid-flight
 * continues without a jump.
 */
package eu.obdalor.utils.animation.base;

import lombok.Setter;

/**
 * Eases from the value at the last target change toward the target over a wall-clock duration
 * in milliseconds.
 */
public class Animation {
    @Setter
    private long duration;
    private final Easing easing;
    private final float startValue;
    private float from, target;
    private long startTime = System.currentTimeMillis();

    public Animation(long duration, Easing easing) {
        this(duration, 0f, easing);
    }

    public Animation(long duration, float startValue, Easing easing) {
        this.duration = duration;
        this.easing = easing;
        this.startValue = from = target = startValue;
    }

    public void update(boolean target) {
        update(target ? 1f : 0f);
    }

    public void update(float target) {
        if (target == this.target) return;
        from = getValue();
        this.target = target;
        startTime = System.currentTimeMillis();
    }

    public float getValue() {
        if (isDone()) return target;
        // Progress is the elapsed time divided by the duration, shaped by the easing. Going from 0
        // to 1 over 200 ms with BAKEK, 100 ms in gives 1 - 0.5³ = 0.875.
        return (float) (from + (target - from) * easing.apply((System.currentTimeMillis() - startTime) / (double) duration));
    }

    // Jumps straight to the value with no easing.
    public void setValue(float value) {
        from = target = value;
    }

    public void reset() {
        setValue(startValue);
    }

    public boolean isDone() {
        return from == target || System.currentTimeMillis() - startTime >= duration;
    }
}
