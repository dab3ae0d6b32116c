/*
 * Holds class_310.method_1551() as mc, evaluated once when the interface initializes and shared by
 * implementers.
 */
package eu.obdalor.utils.interfaces;

import net.minecraft.class_310;

public interface IMinecraft {

    class_310 mc = class_310.method_1551();
}
