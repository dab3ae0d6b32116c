/*
 * Draws random doubles between two bounds using Math.random.
 */
package eu.obdalor.utils.math;

import lombok.experimental.UtilityClass;

@UtilityClass
public class Mth {
    // Uniform in [min, max)
    public double random(double min, double max) {
        return min + Math.random() * (max - min);
    }
}
