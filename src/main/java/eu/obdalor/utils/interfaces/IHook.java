/*
 * Single-method contract for an action that takes no arguments and returns nothing.
 */
package eu.obdalor.utils.interfaces;

public interface IHook {

    void execute();
}
