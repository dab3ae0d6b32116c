package eu.obdalor.utils.gui;

import lombok.Getter;
import lombok.Setter;

/**
 * The value runs from 0 (top) down to the limit set by setMax; a positive wheel delta moves it
 * toward 0.
 */
public class ScrollHandler {
    @Setter private double speed = 20;
    @Getter private double value;
    private double max;

    public void setMax(double limit) {
        max = Math.min(limit, 0);
    }

    public void scroll(double delta) {
        value = clamp(value + delta * speed);
    }

    // Run once per frame: keeps the value inside a limit that may have shrunk since the last frame.
    public void update() {
        value = clamp(value);
    }

    public void reset() {
        value = 0;
    }

    private double clamp(double v) {
        return Math.max(max, Math.min(0, v));
    }
}
