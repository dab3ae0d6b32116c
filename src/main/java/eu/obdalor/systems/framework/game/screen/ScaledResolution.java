/*
 * Declares an empty class with no fields or methods.
 */
package eu.obdalor.systems.framework.game.screen;

public class ScaledResolution {
}
