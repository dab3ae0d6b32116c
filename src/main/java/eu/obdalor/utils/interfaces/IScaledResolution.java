/*
 * Gives implementers one shared ScaledResolution named sr, created once when the interface
 * initializes.
 */
package eu.obdalor.utils.interfaces;

import eu.obdalor.systems.framework.game.screen.ScaledResolution;

public interface IScaledResolution {

    ScaledResolution sr = new ScaledResolution();
}
