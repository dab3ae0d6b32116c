/*
 * Contract for switchable things: toggle, plus separate hooks for enabling and disabling.
 */
package eu.obdalor.utils.interfaces;

public interface Toggleable {

    void toggle();
    void onEnable();
    void onDisable();
}
