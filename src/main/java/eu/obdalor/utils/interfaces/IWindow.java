/*
 * Holds method_22683 of class_310.method_1551() as mw, evaluated once when the interface
 * initializes.
 */
package eu.obdalor.utils.interfaces;

import net.minecraft.class_1041;
import net.minecraft.class_310;

public interface IWindow {

    class_1041 mw = class_310.method_1551().method_22683();
}
