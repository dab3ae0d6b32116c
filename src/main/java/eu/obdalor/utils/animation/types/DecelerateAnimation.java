/*
 * Declares no fields or methods and holds no state.
 */
package eu.obdalor.utils.animation.types;

public class DecelerateAnimation {
}
