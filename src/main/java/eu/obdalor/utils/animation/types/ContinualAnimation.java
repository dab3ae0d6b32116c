/*
 * Moves a float smoothly toward a target that can change while it is moving. Animation runs over
 * the remaining distance, and the output is endpoint minus Animation's value.
 */
package eu.obdalor.utils.animation.types;

import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;

import lombok.Getter;

public class ContinualAnimation {

    private float output;
    private float endpoint;
    @Getter
    private Animation animation = new Animation(0L, Easing.SMOOTH_STEP);

    public void animate(float destination, int ms) {
        // Taking the current output first makes a new target start from where the value is now.
        this.output = endpoint - animation.getValue();
        if (endpoint != destination) {
            this.endpoint = destination;
            animation = new Animation(ms, endpoint - output, Easing.SMOOTH_STEP);
            animation.update(0.0f);
        }
    }

    public boolean isDone() {
        return output == endpoint || animation.isDone();
    }

    public float getValue() {
        output = endpoint - animation.getValue();
        return output;
    }
}
